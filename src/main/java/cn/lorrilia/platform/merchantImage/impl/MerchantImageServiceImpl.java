/*
 * Builds the image list a merchant's channel application needs, and stores uploaded images as one
 * row per merchant code and photo type. getListOfMerch reads the stored rows but leaves out the
 * photo types it derives itself. It then checks the settlement account from AccountService and
 * appends fresh entries built from the account and ID card data. saveMerchantImageUpload finds or
 * creates the row for a code and type, then passes it to the overridden saveOrUpdate, which looks
 * the row up again and reuses its id so a save updates the row instead of adding a duplicate.
 */
package cn.lorrilia.platform.merchantImage.impl;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.converter.ImgConverter;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantImageMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商户图片 服务实现类
 * </p>
 *
 */
@Service("merchantImageService")
public class MerchantImageServiceImpl extends ServiceImpl<MerchantImageMapper, MerchantImage> implements MerchantImageService {
    private static final Logger log = LoggerFactory.getLogger(MerchantImageServiceImpl.class);
    @Autowired
    @Lazy
    private MerchantBaseInfoService mbiService;
    @Autowired
    @Lazy
    private AccountService accountService;
    @Autowired
    @Lazy
    private IdCardService idCardService;
    @Autowired
    @Lazy
    private MerchantAuditService sxfMerchantAuditService;

    @Override
    public List<MerchantImage> getListOfMerch(String userId, String channelType) {
        //先获取基本图片信息
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        LambdaQueryWrapper<MerchantImage> qWrapper = Wrappers.lambdaQuery();
        // The excluded photo types are exactly the ones appended below, so stored rows of those
        // types never appear and the values derived from the account and ID cards take their
        // place.
        qWrapper.eq(MerchantImage::getMerchantCode, mbi.getMerchantCode()).notIn(MerchantImage::getPhotoType, new Object[]{"96", "97", "05", "07", "98", "01", "02"});
        List<MerchantImage> miList = this.list(qWrapper);
        //补齐缺少的基础图片
        AccountDTO accountDTO = accountService.getRealAccount(userId, channelType);
        // Every check runs before anything is appended, so the first missing item throws
        // MsgException with its message and no list is returned.
        MsgException.checkNull(accountDTO.getIdcard(), "缺少结算身份证信息");
        MsgException.checkBlank(accountDTO.getIdcard().getImgPositive(), "缺少结算身份证信息人头面");
        MsgException.checkBlank(accountDTO.getIdcard().getImgNegative(), "缺少结算身份证信息国徽面");
        MsgException.checkNull(accountDTO.getBankCard(), "缺少结算银行卡信息");
        // Account type "02" requires the license URL, which is later appended as type 05; any
        // other account type requires the card image URL, appended as type 98.
        if (accountDTO.getBankCard().getAccountType().equals("02")) {
            MsgException.checkBlank(accountDTO.getBankCard().getLicenseUrl(), "对公结算卡缺少开户许可证");
        } else {
            MsgException.checkBlank(accountDTO.getBankCard().getImgUrl(), "对私结算卡缺少银行卡卡号面图");
        }
        // A settle type beginning with "02" also requires the certificate URL, which becomes the
        // first appended entry, with type 07.
        if (accountDTO.getSettleType().startsWith("02")) {
            MsgException.checkBlank(accountDTO.getCertificateUrl(), "非法人结算缺少非法人结算授权函");
            // Appended entries carry only picUrl and photoType; none of them is saved.
            MerchantImage mi = new MerchantImage();
            mi.setPicUrl(accountDTO.getCertificateUrl());
            mi.setPhotoType("07");
            miList.add(mi);
        }
        //身份证人面部
        MerchantImage mi = new MerchantImage();
        mi.setPicUrl(accountDTO.getIdcard().getImgPositive());
        mi.setPhotoType("96");
        miList.add(mi);
        //身份证国徽面
        mi = new MerchantImage();
        mi.setPicUrl(accountDTO.getIdcard().getImgNegative());
        mi.setPhotoType("97");
        miList.add(mi);
        //银行卡卡面照片
        mi = new MerchantImage();
        if (accountDTO.getBankCard().getAccountType().equals("02")) {
            mi.setPicUrl(accountDTO.getBankCard().getLicenseUrl());
            mi.setPhotoType("05");
        } else {
            mi.setPicUrl(accountDTO.getBankCard().getImgUrl());
            mi.setPhotoType("98");
        }
        miList.add(mi);
        //法人证件照
        IdCard legalIdCard = idCardService.getLegalIdCard(userId);
        // When there is no legal-person ID card on record, the settlement ID card images are
        // reused for types 01 and 02.
        if (legalIdCard == null) legalIdCard = accountDTO.getIdcard();
        //身份证人面部
        mi = new MerchantImage();
        mi.setPicUrl(legalIdCard.getImgPositive());
        mi.setPhotoType("01");
        miList.add(mi);
        //身份证国徽面
        mi = new MerchantImage();
        mi.setPicUrl(legalIdCard.getImgNegative());
        mi.setPhotoType("02");
        miList.add(mi);
        // Resulting order: stored rows, then 07 if present, then 96, 97, 05 or 98, 01 and 02.
        return miList;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveMerchantImageUpload(String merchantCode, String url, String type) {
        MerchantImage existImage = new MerchantImage()
                .setMerchantCode(merchantCode)
                .setPhotoType(type);
        // A wrapper built from an entity matches on every non-null field, here the merchant code
        // and photo type.
        existImage=this.getOne(new QueryWrapper<>(existImage));
        // Only a newly created row gets createDt; an existing row keeps its own.
        MerchantImage merchantImage = Optional.ofNullable(existImage).orElseGet(()->{
            MerchantImage img = new MerchantImage();
            img.setMerchantCode(merchantCode);
            img.setPhotoType(type);
            img.setCreateDt(new Date());
            return img;
        });
        merchantImage.setPicUrl(url);
        merchantImage.setUpdateDt(new Date());
        // Goes through the overridden saveOrUpdate below, and the transaction rolls back on any
        // exception, checked ones included.
        this.saveOrUpdate(merchantImage);
    }

    @Override
    public boolean saveOrUpdate(MerchantImage entity) {
        MsgException.checkBlank(entity.getMerchantCode(), "缺少商户code");
        MsgException.checkBlank(entity.getPhotoType(), "缺少图片类型");
        MsgException.checkBlank(entity.getPicUrl(), "缺少图片链接");
        // The converted object serves only as query criteria; picUrl is cleared so that a row with
        // a different URL still matches.
        MerchantImage existData = ImgConverter.INSTANCE.imgCopy(entity);
        existData.setPicUrl(null);
        existData = this.getOne(new QueryWrapper<>(existData));
        // Putting the found id on the entity makes super.saveOrUpdate update that row; with no
        // match, the entity's own id, if any, decides between insert and update.
        Optional.ofNullable(existData).ifPresent(merchantImage -> entity.setId(merchantImage.getId()));
        return super.saveOrUpdate(entity);
    }
}
