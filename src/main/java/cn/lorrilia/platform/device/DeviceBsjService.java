package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.DeviceBsj;

import com.baomidou.mybatisplus.extension.service.IService;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

/**
服务类
*/
public interface DeviceBsjService extends IService<DeviceBsj> {

    /**
     * 导入到期信息
     * @param file file
     */
    void importExpiredTime(MultipartFile file) throws IOException;

    /**
     * 批量发送到期通知
     */
    void sendBatchExpiredNotice();

}
