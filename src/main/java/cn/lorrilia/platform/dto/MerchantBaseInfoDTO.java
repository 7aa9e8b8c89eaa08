/*
 * Takes merchant profile data from a request and turns it into a MerchantBaseInfo entity.
 * convertMerchantBaseInfoDTO checks the required text fields with MsgException.checkBlank and maps
 * the DTO through MerchantBaseInfoConverter. It then splits merchantAddress to fill province, city
 * and district on the entity. Lombok generates the accessors and both constructors.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.converter.MerchantBaseInfoConverter;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.exception.MsgException;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MerchantBaseInfoDTO {

    private Long id;

    @ApiModelProperty(value = "当前用户的userId")
    private String userId;//当前用户

    private String merchantName;


    private String merchantType;


    @ApiModelProperty(value = "商户简称")
    private String alias;

    @ApiModelProperty(value = "经营类目编码")
    private String mcc;

    @ApiModelProperty(value = "经营类目名称")
    private String mccName;

    @ApiModelProperty(value = "支付宝账号")
    private String aliAccount;

    @ApiModelProperty(value = "经营内容描述")
    private String productDesc;

    @ApiModelProperty(value = "商家店所在省市区编码")
    private String addressNo;

    // 省,市,区 或 市,区，以逗号分隔
    @ApiModelProperty(value = "商户地址")
    private String merchantAddress;

    @ApiModelProperty(value = "详细地址")
    private String address;

    @ApiModelProperty(value = "联系人号码")
    private String contactMobile;

    @ApiModelProperty(value = "联系人姓名")
    private String contactName;

    @ApiModelProperty(value = "邮箱")
    private String email;

    @ApiModelProperty(value = "门头照")
    private String storeHeadPic;

    @ApiModelProperty(value = "门店内照片")
    private String storeInsidePic;

    @ApiModelProperty(value = "收银台照片")
    private String cashPic;

    @ApiModelProperty(value = "用户名")
    private String userPhone;//商户的用户名

    @ApiModelProperty(value = "密码")
    private String userPassWord;//商户的密码



    /**
     * Only the eleven fields below are checked; merchantName, userId, aliAccount, email,
     * productDesc, addressNo, userPhone and userPassWord are passed on unchecked.
     */
    public MerchantBaseInfo convertMerchantBaseInfoDTO(){
        //商户类型
        MsgException.checkBlank(merchantType,"请选择商户类型");
        //别名
        MsgException.checkBlank(alias,"请传入商户简称");
        //经营类目编码
        MsgException.checkBlank(mcc,"请传入经营类目编码");
        //经营类目名称
        MsgException.checkBlank(mccName,"请传入经营类目名称");
        //商家地址
        MsgException.checkBlank(merchantAddress,"请传入商户地址");
        //详细地址
        MsgException.checkBlank(address,"请传入详细地址");
        //联系人电话
        MsgException.checkBlank(contactMobile,"请传入联系人号码");
        //联系人姓名
        MsgException.checkBlank(contactName,"请传入联系人姓名");
        //门头照片
        MsgException.checkBlank(storeHeadPic,"请上传门头照");
        //门店内照片
        MsgException.checkBlank(storeInsidePic,"请上传门店内照片");
        //收银台照片
        MsgException.checkBlank(cashPic,"请上传收银台照片");
        MerchantBaseInfo merchantBaseInfo = MerchantBaseInfoConverter.INSTANCE.dto2Domain(this);
        // Splitting uses the ASCII comma only, so an address written with the full-width "，" stays
        // a single part. Java's split also drops trailing empty parts, so "a,b," counts as two.
        String[] split = merchantAddress.split(",");
        // Two parts mean city then district: "杭州,西湖" sets both province and city to "杭州" and
        // district to "西湖".
        if(split.length == 2){
            merchantBaseInfo.setProvince(split[0]);
            merchantBaseInfo.setCity(split[0]);
            merchantBaseInfo.setDistrict(split[1]);
        }else{
            // With fewer than two parts, checkBlank gets an empty value and the address-format
            // message. With three or more, the first three parts are used and any extra parts are
            // ignored.
            if(split.length < 3){
                MsgException.checkBlank("","商户地址格式不正确");
            }
            merchantBaseInfo.setProvince(split[0]);
            merchantBaseInfo.setCity(split[1]);
            merchantBaseInfo.setDistrict(split[2]);
        }
        return merchantBaseInfo;
    }
}
