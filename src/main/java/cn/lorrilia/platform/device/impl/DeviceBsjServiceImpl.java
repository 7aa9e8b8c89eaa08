/*
 * Updates SIM data on existing device records from an uploaded spreadsheet, and sends a templated
 * notice for each device row that the mapper's expiry query returns. The import matches
 * spreadsheet rows to stored records by ICCID. It copies only the SIM number and SIM expiry time,
 * then writes back with an update filtered on the same ICCID. Rows with no stored match are
 * skipped and never inserted. The notice batch loads one template and one dictionary entry before
 * looping, so every notice in a run shares that text and link.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceBsjService;
import cn.lorrilia.platform.deviceStock.DeviceStockService;
import cn.lorrilia.platform.dict.DictService;
import cn.lorrilia.platform.entity.DeviceBsj;
import cn.lorrilia.platform.entity.Dict;
import cn.lorrilia.platform.entity.NoticeTemplate;
import cn.lorrilia.platform.mapper.DeviceBsjMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.notice.template.NoticeTemplateService;
import cn.lorrilia.platform.row.DeviceBsjRowGetter;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.excel.ExcelImportUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class DeviceBsjServiceImpl extends ServiceImpl<DeviceBsjMapper, DeviceBsj> implements DeviceBsjService {

    @Autowired
    private DeviceStockService deviceStockService;
    @Autowired
    private MerchantBaseInfoService mbiService;
    @Autowired
    private UserAppService uaService;
    @Autowired
    private DictService dictService;
    @Autowired
    private NoticeService noticeService;
    @Autowired
    private NoticeTemplateService templateService;

    @Override
    public void importExpiredTime(MultipartFile file) throws IOException {
        // DeviceBsjRowGetter maps each row to a DeviceBsj object; an empty result ends the import
        // before any database access.
        List<DeviceBsj> dataList = ExcelImportUtil.readExcel(file, new DeviceBsjRowGetter(), 1);
        if (dataList.isEmpty()) {
            return;
        }
        // One query wrapper is reused for every row, so clear() must run first in each pass or the
        // lookup would carry the previous row's ICCID condition too.
        LambdaQueryWrapper<DeviceBsj> qWrapper = Wrappers.lambdaQuery();
        for (DeviceBsj item : dataList) {
            qWrapper.clear();
            qWrapper.eq(DeviceBsj::getIccid, item.getIccid());
            DeviceBsj existData = getOne(qWrapper);
            if (existData == null) {
                continue;
            }
            existData.setSim(item.getSim());
            existData.setSimExpireTime(item.getSimExpireTime());
            LambdaUpdateWrapper<DeviceBsj> uWrapper = Wrappers.lambdaUpdate();
            uWrapper.eq(DeviceBsj::getIccid, existData.getIccid());
            update(existData, uWrapper);
        }
    }

    @Override
    public void sendBatchExpiredNotice() {
        List<Map<String, Object>> deviceInfoList = baseMapper.selectLastMonthExpiredData();
        // The template and the dictionary entry are both keyed by the same type value "33". The
        // dictionary entry is read under the "notice_template_type" code, and its name becomes the
        // first argument of every send.
        NoticeTemplate noticeTemplate = templateService.getNoticeTemplateByType("33");
        Dict dict = new Dict();
        dict.setValue("33");
        dict = dictService.getByCode("notice_template_type", dict);
        String url = "https://www.pay-platform.example/wap/merchantDevice/simChargeIndex";
        for (Map<String, Object> deviceInfo : deviceInfoList) {
            // The template content fills two arguments. Each row supplies the userId, converted
            // with toString, plus its alias and snNo values.
            noticeService.sendTempNotice(dict.getName(), noticeTemplate.getContent(), noticeTemplate.getContent(), url,
                    deviceInfo.get("userId").toString(), deviceInfo.get("alias"), deviceInfo.get("snNo"));
        }
    }

}
