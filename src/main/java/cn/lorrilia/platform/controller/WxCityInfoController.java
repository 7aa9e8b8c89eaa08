/*
 * Serves two lookups: city information looked up by city name, and bank branches found from a
 * comma-separated region string, a bank name and an optional branch name. For branches, four bank
 * names are first shortened and then turned into a LIKE-style pattern. The region is cut into a
 * province and a two-character city prefix, and some cities are remapped or cleared before
 * BankUnionpayCodeService is queried. Both services arrive through the constructor, and every
 * handler runs under the class-level transaction.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.bankUnionpayCode.BankUnionpayCodeService;
import cn.lorrilia.platform.entity.WxCityInfo;
import cn.lorrilia.platform.leshua.BankNameVO;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.wxCityInfo.WxCityInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wxCityInfo")
@Transactional
@Api(value = "WxCityInfo控制类", tags = "WxCityInfo接口")
public class WxCityInfoController {
    private final WxCityInfoService wxCityInfoService;
    private final BankUnionpayCodeService bankUnionpayCodeService;

    @PostMapping("/queryCodeByCityName")
    @ApiOperation(value = "根据名称查询城市编码", notes = "查询城市编码", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "WxCityInfo", value = "待添加的WxCityInfo实例", paramType = "body",
                    dataType = "WxCityInfo", required = true)})
    public Result<Object> queryCodeByCityName(@RequestBody WxCityInfo wxCityInfo) {
        // A missing or empty city name is rejected before any query runs.
        if (StringUtil.isEmpty(wxCityInfo.getCityName()))
            return ResultGenerator.genFailResult("无城市名称");

        // The service result replaces the request object and becomes the response data.
        wxCityInfo = wxCityInfoService.queryWxCityInfo(wxCityInfo);
        return ResultGenerator.genSuccessResult(wxCityInfo);
    }

    @RequestMapping(value = "/queryBranchName", method = {RequestMethod.GET, RequestMethod.POST})
    @ApiOperation(value = "根据省市code银行名称 查询支行 ", notes = "根据省市code 银行名称 查询支行", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "cityName", value = "中国+省市区", paramType = "cityName",
                    dataType = "cityName", required = true),
            @ApiImplicitParam(name = "bankName", value = "银行名称", paramType = "bankName",
                    dataType = "bankName", required = true),
            @ApiImplicitParam(name = "brankName", value = "支行名称", paramType = "brankName",
                    dataType = "brankName", required = false)})
    public Result queryBranchName(@RequestParam String cityName,
                                  @RequestParam String bankName,
                                  @RequestParam(required = false) String brankName) {
        // Four full bank names become their two-character short forms, and any other name passes
        // through unchanged.
        if (bankName != null) {
            switch (bankName) {
                case "工商银行":
                    bankName = "工行";
                    break;
                case "交通银行":
                    bankName = "交行";
                    break;
                case "招商银行":
                    bankName = "招行";
                    break;
                case "农业银行":
                    bankName = "农行";
                    break;
            }
        }

        // cityName is a required parameter, so this catches only empty strings. Only ASCII commas
        // split the parts, and fewer than three parts makes the indexing below throw
        // ArrayIndexOutOfBoundsException.
        if (StringUtil.isEmpty(cityName)) return ResultGenerator.genFailResult("省市区信息");
        String[] cityStrings = cityName.split(",");

        // Part 0, the country, is ignored, so for "中国,河北省,沧州市" the province is "河北省" and the city
        // is "沧州市".
        String province = cityStrings[1];
        String city = cityStrings[2];

        // 中国,北京市,北京市 中国，河北省，沧州市
        city = city.substring(0, 2);
        // An empty province part falls back to the city prefix. Otherwise every "省" is removed, so
        // "河北省" becomes "河北".
        if (StringUtil.isEmpty(province)) {
            province = city;
        } else {
            province = province.replace("省", "");
        }

        // "%" is appended after each character, so "工行" becomes "%工%行%". "其他银行" yields null, and
        // "中国银行" is used verbatim with no wildcards.
        String concatBankName = "%";
        if ("其他银行".equals(bankName)) {
            concatBankName = null;
        } else if ("中国银行".equals(bankName)) {
            concatBankName = bankName;
        } else {
            for (int i = 0; i < bankName.length(); i++) {
                concatBankName = concatBankName + bankName.charAt(i) + "%";
            }
        }

        // The order matters here. 潜江, 天门 and 仙桃 search under 荆州, and 儋州 under 海口. Any "省直" prefix
        // or the province 海南 then sets the city to null, so the 海口 mapping is always cleared again
        // for Hainan.
        if ("潜江".equals(city) || "天门".equals(city) || "仙桃".equals(city)) {
            city = "荆州";
        }
        if ("儋州".equals(city)) {
            city = "海口";
        }
        if (city.startsWith("省直")) {
            city = null;
        }
        if ("海南".equals(province)) {
            city = null;
        }
        // brankName is passed through untouched and may be null.
        List<BankNameVO> branchNameList = bankUnionpayCodeService.getBranchName(city, province, concatBankName,
                brankName);
        return ResultGenerator.genSuccessResult(branchNameList);
    }

    /**
     * This is the only constructor, so Spring injects both services through it.
     */
    public WxCityInfoController(WxCityInfoService wxCityInfoService, BankUnionpayCodeService bankUnionpayCodeService) {
        this.wxCityInfoService = wxCityInfoService;
        this.bankUnionpayCodeService = bankUnionpayCodeService;
    }
}
