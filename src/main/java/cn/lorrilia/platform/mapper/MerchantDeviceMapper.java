package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantDevice;
import cn.lorrilia.platform.vo.DeviceVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 
 * <br> 
 * <b>功能：</b>商户设备MapperDao类<br>
 */
@Mapper
public interface MerchantDeviceMapper extends BaseMapper<MerchantDevice> {

	/**
	 * 查询商户设备表信息
	 * @param merchantDevice
	 * @return
	 */
	MerchantDevice queryMerchantDevice(MerchantDevice merchantDevice);

	/**
	 * 查询商户设备表列表
	 * @param merchantDevice
	 * @return
	 */
	List<MerchantDevice> queryMerchantDeviceList(MerchantDevice merchantDevice);

	/**
	 * 保存商户设备表信息
	 * @param merchantDevice
	 */
	void saveMerchantDevice(MerchantDevice merchantDevice);

	/**
	 * 修改商户设备表信息
	 * @param merchantDevice
	 */
	void updateMerchantDevice(MerchantDevice merchantDevice);

	/**
	 * 删除商户设备表信息
	 * @param merchantDevice
	 */
	void deleteMerchantDevice(MerchantDevice merchantDevice);

	/**
	 * 商户设备分页查询
	 * @param map
	 * @return
	 */
	List<MerchantDevice> queryMerchantDevicePage(Map map);

	/**
	 * 商户设备分页统计查询
	 * @param map
	 * @return
	 */
	Integer queryMerchantDevicePageCount(Map map);

	/**
	 * 批量插入商户设备信息
	 * @param merchantDeviceList
	 */
	void saveMerchantDeviceBatch(List<MerchantDevice> merchantDeviceList);

 /**
     * 分页查看商户设备
     * @param params
     * @return
     */
    List<DeviceVO> showMerchantDevicePage(Map<String, Object> params);

    /**
     * 商户设备分页统计查询
     * @param params
     * @return
     */
    Integer showMerchantDevicePageCount(Map<String, Object> params);

	/**
	 * 根据条件查询收付款设备
	 * @param deviceVOPage
	 * @param ew
	 * @return
	 */
	Page<DeviceVO> selectMerchantDevicePage(Page<DeviceVO> deviceVOPage, @Param(Constants.WRAPPER) Wrapper<Object> ew);
}
