/*
 * Keeps a per-user shopping cart of device goods, with one row per user, goods code and type, and
 * merges quantities when a second row would match an existing one. The api-prefixed methods
 * resolve the caller from the token and check that the row belongs to that user. They then
 * delegate to the plain methods, which act on whatever user id the entity carries. apiAdd also
 * applies the MP_NEW purchase rules after the row is written. The display listing joins each row
 * with its goods record and all active detail variants of its code.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.DeviceGoodsService;
import cn.lorrilia.platform.device.DeviceOrderInfoService;
import cn.lorrilia.platform.device.MercOrderDetailService;
import cn.lorrilia.platform.device.MercShopTrolleyService;
import cn.lorrilia.platform.deviceDetail.DeviceDetailService;
import cn.lorrilia.platform.deviceMerchantBuy.DeviceMerchantBuyService;
import cn.lorrilia.platform.entity.DeviceGoods;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceOrderInfo;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MercShopTrolley;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MercShopTrolleyMapper;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.DeviceDetailVO;
import cn.lorrilia.platform.vo.DeviceGoodsVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商户购物车配置 服务实现类
 * </p>
 *
 */
@Service
public class MercShopTrolleyServiceImpl extends ServiceImpl<MercShopTrolleyMapper, MercShopTrolley> implements MercShopTrolleyService {


    @Autowired
    private UserAppService uaService;
    @Autowired
    private DeviceDetailService ddService;
    @Autowired
    private DeviceGoodsService deviceGoodsService;
    @Autowired
    private DeviceOrderInfoService doiService;
    @Autowired
    private MerchantChannelStatusService mcsService;
    @Autowired
    private DeviceMerchantBuyService dmbService;
    @Autowired
    private MercOrderDetailService orderDetailService;

    /**
     * The row is written first and the MP_NEW rules are checked afterwards. MsgException must be
     * unchecked, because no throws clause is declared, so under this transaction any rejection
     * below rolls back the insert or merge done by add.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void apiAdd(MercShopTrolley entity) {
        UserApp tokenUa = uaService.queryUserAppByToken();
        if (!tokenUa.getUserId().equals(entity.getUserId())) {
            throw new MsgException("加入购物车失败！");
        }
        add(entity);
        if ("MP_NEW".equals(entity.getCode())) {
            MerchantChannelStatus mcs = mcsService.getValidData(tokenUa.getMerchantCode());
            if (mcs == null) {
                throw new MsgException("非商户不允许购买新商户礼包");
            }
            // Only a channel status of "3" passes; any other value, including null, is rejected.
            if (!Objects.equals(mcs.getStatus(), "3") && !Objects.equals(mcs.getStatus(), "3")) {
                throw new MsgException("非商户不允许购买新商户礼包");
            }
            // By now add has replaced num with the merged cart total, so adding 1 when the cart
            // already holds 1 gives 2 and is rejected.
            if (!Objects.equals(entity.getNum(), 1L)) {
                throw new MsgException("新商户礼包只能下单一个");
            }
            QueryWrapper<DeviceOrderInfo> qWrapper = new QueryWrapper<>();
            qWrapper.eq("userId", tokenUa.getUserId());
            qWrapper.eq("code", "MP_NEW");
            // Each earlier MP_NEW device order by this user is checked, and an order blocks only
            // when its merchant-buy record exists with status "1".
            List<DeviceOrderInfo> data = doiService.list(qWrapper);
            for (DeviceOrderInfo datum : data) {
                QueryWrapper<DeviceMerchantBuy> qWrapper2 = new QueryWrapper<>();
                qWrapper2.eq("orderNo", datum.getOrderNo());
                DeviceMerchantBuy one = dmbService.getOne(qWrapper2);
                if (one != null) {
                    if ("1".equals(one.getStatus())) {
                        throw new MsgException("新商户礼包只能下单一次");
                    }
                }
            }
            // Any MP_NEW order detail of this user whose status is not "00" also blocks; for
            // example, one detail with status "01" makes count 1.
            LambdaQueryWrapper<MercOrderDetail> qWrapper2 = Wrappers.lambdaQuery();
            qWrapper2.eq(MercOrderDetail::getCode, "MP_NEW");
            qWrapper2.eq(MercOrderDetail::getUserId, tokenUa.getUserId());
            qWrapper2.ne(MercOrderDetail::getStatus, "00");
            int count = orderDetailService.count(qWrapper2);
            if (count > 0) {
                throw new MsgException("新商户礼包只能下单一次");
            }

        }
    }

    /**
     * Copies the goods name found by code onto the entity. It then inserts the row, or adds onto
     * an existing row with the same code, user id and type, capping the sum at 10: 7 in the cart
     * plus 5 stores 10. A new row keeps its num uncapped. The entity's num is overwritten with the
     * stored value.
     */
    @Override
    public void add(MercShopTrolley entity) {
        DeviceGoods deviceGoods = new DeviceGoods();
        deviceGoods.setCode(entity.getCode());
        deviceGoods = deviceGoodsService.getOne(new QueryWrapper<>(deviceGoods));
        entity.setName(deviceGoods.getName());

        MercShopTrolley exist = new MercShopTrolley();
        exist.setCode(entity.getCode());
        exist.setUserId(entity.getUserId());
        exist.setType(entity.getType());
        exist = getOne(new QueryWrapper<>(exist));
        if (exist == null) {
            baseMapper.insert(entity);
        } else {
            long total = exist.getNum() + entity.getNum();
            exist.setNum(total > 10 ? 10 : total);
            entity.setNum(exist.getNum());
            baseMapper.updateById(exist);
        }
    }

    /**
     * Rejects when the entity names another user or the stored row with this id belongs to another
     * user; if no row has the id, only the first check applies.
     */
    @Override
    public void apiUpdate(MercShopTrolley entity) {
        UserApp tokenUa = uaService.queryUserAppByToken();
        MercShopTrolley row = getById(entity.getId());
        if (!tokenUa.getUserId().equals(entity.getUserId()) || (row != null && !tokenUa.getUserId().equals(row.getUserId()))) {
            throw new MsgException("操作失败！");
        }
        update(entity);
    }

    /**
     * Keeps one row per code, user and type. If the edited row now matches another row, its num is
     * added to that row and the edited row is deleted. For example, row 2 with 3 moved onto row
     * 1's type, where row 1 holds 2, leaves row 1 with 5, uncapped unlike add.
     */
    @Override
    public void update(MercShopTrolley entity) {
        MercShopTrolley exist = new MercShopTrolley();
        exist.setCode(entity.getCode());
        exist.setUserId(entity.getUserId());
        exist.setType(entity.getType());
        exist = getOne(new QueryWrapper<>(exist));
        if (exist == null || exist.getId().equals(entity.getId())) {
            baseMapper.updateById(entity);
        } else {
            exist.setNum(exist.getNum() + entity.getNum());
            baseMapper.updateById(exist);
            baseMapper.deleteById(entity.getId());
        }
    }

    @Override
    public List<MercShopTrolley> listByUserId(Long userId) {
        LambdaQueryWrapper<MercShopTrolley> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(MercShopTrolley::getUserId, userId);
        return baseMapper.selectList(qWrapper);
    }

    /**
     * Both api listings use the token user's id, never one supplied by the caller.
     */
    @Override
    public List<MercShopTrolley> apiList() {
        UserApp tokenUa = uaService.queryUserAppByToken();
        return listByUserId(tokenUa.getUserId());
    }

    /**
     * Returns one VO per cart row, in row order. Details for all codes come from one batch call,
     * while the goods record is read once per row.
     */
    @Override
    public List<DeviceGoodsVO> shopTrolleyListByUserId(Long userId) {
        List<MercShopTrolley> mercShopTrolleys = listByUserId(userId);
        List<DeviceGoodsVO> result = new ArrayList<>();
        List<String> codeList = new ArrayList<>();
        for (MercShopTrolley item : mercShopTrolleys) {
            codeList.add(item.getCode());
        }
        List<DeviceDetailVO> deviceDetailVOList = ddService.listByCode(codeList);
        for (MercShopTrolley item : mercShopTrolleys) {
            DeviceGoodsVO resultItem = new DeviceGoodsVO();
            DeviceGoods dgCondition = new DeviceGoods();
            dgCondition.setCode(item.getCode());
            DeviceGoods dg = deviceGoodsService.getOne(new QueryWrapper<>(dgCondition));
            resultItem.setId(item.getId());
            resultItem.setName(dg.getName());
            resultItem.setCode(dg.getCode());
            resultItem.setCodeName(dg.getCodeName());
            resultItem.setDetail(dg.getDetail());
            resultItem.setIntroDesc(dg.getIntroDesc());
            resultItem.setDeviceLogo(dg.getDeviceLogo());
            resultItem.setUserId(userId);
            if (resultItem.getTypeList() == null) {
                resultItem.setTypeList(new ArrayList<>());
            }
            // typeList gets every active detail of the row's code; currentType is the one whose
            // type equals the row's, and the last one wins if several match.
            for (DeviceDetailVO deviceDetailVO : deviceDetailVOList) {
                if (resultItem.getCode().equals(deviceDetailVO.getCode())) {
                    resultItem.getTypeList().add(deviceDetailVO);
                    if (item.getType().equals(deviceDetailVO.getType())) {
                        resultItem.setCurrentType(deviceDetailVO);
                    }
                }
            }
            resultItem.setNum(item.getNum());
            result.add(resultItem);
        }
        return result;
    }

    @Override
    public List<DeviceGoodsVO> apiShopTrolleyList() {
        UserApp tokenUa = uaService.queryUserAppByToken();
        return shopTrolleyListByUserId(tokenUa.getUserId());
    }


}
