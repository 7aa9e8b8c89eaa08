/*
 * Manages a merchant's cash-register places under /merchantCashPlace. It saves, deletes and lists
 * places, binds and unbinds payment codes, puts staff online or offline at a place, and reads
 * status and staff records. Place and pay-code operations go to MerchantCashPlaceService, and
 * staff shift operations go to MerchantCashPlaceStaffService; both services are set through setter
 * injection. Handlers mostly pass their input straight to a service and wrap the outcome in a
 * Result.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.MerchantCashPayCode;
import cn.lorrilia.platform.entity.MerchantCashPlace;
import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceStaffService;
import cn.lorrilia.platform.vo.MerchantCashPlaceStaffVO;
import cn.lorrilia.platform.vo.MerchantCashPlaceVO;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商户收银场景
 */
@RestController
@RequestMapping("/merchantCashPlace")
public class MerchantCashPlaceController {
    private MerchantCashPlaceService cashPlaceService;
    private MerchantCashPlaceStaffService cashPlaceStaffService;

    @PostMapping
    public Result<Object> add(@RequestBody MerchantCashPlace merchantCashPlace) {
        // MyBatis-Plus saveOrUpdate updates the row when the entity carries an id and inserts it
        // otherwise. The same request object is echoed back, so an id assigned during saving is
        // visible to the caller.
        cashPlaceService.saveOrUpdate(merchantCashPlace);
        return ResultGenerator.genSuccessResult("保存成功", merchantCashPlace);
    }

    @GetMapping("/{code}")
    public Result<Object> delByCode(@PathVariable("code") String code) {
        cashPlaceService.delByCodeForApp(code);
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    @GetMapping("/list")
    public Result<Object> list(Long current, Long size, MerchantCashPlace merchantCashPlace) {
        // With no current, the page size is forced to 100 and any size is ignored. With current,
        // that page is used, and size applies only when it is given. For example,
        // current=2,size=20 reads page 2 of 20 rows, while current=2 alone keeps the Page's
        // default size.
        Page<MerchantCashPlace> page = new Page<>();
        if (current == null) {
            page.setSize(100);
        } else {
            page.setCurrent(current);
            if (size != null) {
                page.setSize(size);
            }
        }
        // Only the record list is returned, not the Page totals.
        List<MerchantCashPlaceVO> result = cashPlaceService.getListForApp(page, merchantCashPlace);
        return ResultGenerator.genSuccessResult(result);
    }

    @PostMapping("/payCode")
    public Result<Object> bindPayCode(@RequestBody MerchantCashPayCode merchantCashPayCode) {
        cashPlaceService.bindPayCode(merchantCashPayCode);
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    @GetMapping("/payCode/{payCode}")
    public Result<Object> unbindPayCode(@PathVariable("payCode") String payCode) {
        cashPlaceService.unbindPayCode(payCode);
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    @PostMapping("/payCode/online")
    public Result<Object> online(@RequestBody Map<String, Object> map) {
        // userId must be sent as a JSON string. A JSON number would fail the String cast, and a
        // missing key makes parseLong throw before the service is called.
        Long userId = Long.parseLong((String) map.get("userId"));
        String cashPlaceCode = (String) map.get("cashPlaceCode");
        cashPlaceStaffService.bindCashPlace(userId, cashPlaceCode);
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    @GetMapping("/payCode/offline/{userId}")
    public Result<Object> offline(@PathVariable("userId") Long userId) {
        // Only the user id is needed to take staff offline; no place code is sent.
        cashPlaceStaffService.offLine(userId);
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    @GetMapping("/payCode/status/{payCode}")
    public Result<Object> status(@PathVariable("payCode") String payCode) {
        MerchantCashPlaceStaffVO result = cashPlaceService.getStatusByPayCode(payCode);
        return ResultGenerator.genSuccessResult(result);
    }

    @GetMapping("/payCode/staff/{staffId}")
    public Result<Object> statusByStaffCode(@PathVariable("staffId") String staffId) {
        MerchantCashPlaceStaffVO result = cashPlaceService.getStatusByStaffId(staffId);
        return ResultGenerator.genSuccessResult(result);
    }

    @GetMapping("/record")
    public Result<Object> record(Page<MerchantCashPlaceStaff> page, MerchantCashPlaceStaff condition, OrderItem orderItem) {
        Page<MerchantCashPlaceStaffVO> pageData = cashPlaceStaffService.getRecord(page, condition, orderItem);
        return ResultGenerator.genSuccessResult(pageData);
    }

    /**
     * The two services are injected through these setters rather than on the fields.
     */
    @Autowired
    public void setCashPlaceService(MerchantCashPlaceService cashPlaceService) {
        this.cashPlaceService = cashPlaceService;
    }

    @Autowired
    public void setCashPlaceStaffService(MerchantCashPlaceStaffService cashPlaceStaffService) {
        this.cashPlaceStaffService = cashPlaceStaffService;
    }
}
