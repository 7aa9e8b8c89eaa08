-- Reference data the program reads (roles, settings rows, switches). Run at start-up after schema.sql;
-- every row has a fixed key, so INSERT IGNORE keeps a second run from adding it again.
INSERT IGNORE INTO `tb_pluss_role_info` (`id`, `roleName`) VALUES (1, '员工'), (2, '推广服务商'), (3, '商户');
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('staff', '1', '员工注册时的角色ID'),
  ('staff_role_id', '1', '商户员工的角色ID'),
  ('promoter_role_id', '2', '推广服务商注册时的角色ID');
INSERT IGNORE INTO `tb_pluss_common_switch` (`id`, `code`, `status`) VALUES (1, 'MERCHANT_REGISTER', '1'), (2, 'ECDEMIC_PAY', '1');
-- acct: 通道开关 aisleSwitch（用户详情 /userApp/queryUserAppByUserId 读取，缺失时报错）；1 = 随行付
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('aisleSwitch', '1', '支付通道开关');
-- common: the app navigation pages whose menus AppMenuServiceImpl looks up by dict name
INSERT IGNORE INTO `tb_pluss_dict` (`id`, `code`, `name`) VALUES ('nav_home', 'nav_home', '首页'), ('nav_spread', 'nav_spread', '推广');
-- agent: 下级等级调整的每月名额（TEAM_LEVEL_COUNT，按操作人等级取 value）；付费升级费用 vipUpAmtN（取 '-' 前的金额）；
-- 付费升级订单记在平台自有商户 M800202008254990744 及其门店下
INSERT IGNORE INTO `tb_pluss_dict` (`id`, `pId`, `sort`, `code`, `name`, `value`, `desc`) VALUES
  ('TEAM_LEVEL_COUNT', NULL, 1, 'TEAM_LEVEL_COUNT', '下级等级调整名额', NULL, '每月可调整下级等级的人数'),
  ('TEAM_LEVEL_COUNT_LV3', 'TEAM_LEVEL_COUNT', 3, NULL, 'LV3', '1', NULL),
  ('TEAM_LEVEL_COUNT_LV4', 'TEAM_LEVEL_COUNT', 4, NULL, 'LV4', '2', NULL),
  ('TEAM_LEVEL_COUNT_LV5', 'TEAM_LEVEL_COUNT', 5, NULL, 'LV5', '3', NULL),
  ('TEAM_LEVEL_COUNT_LV6', 'TEAM_LEVEL_COUNT', 6, NULL, 'LV6', '4', NULL),
  ('TEAM_LEVEL_COUNT_LV7', 'TEAM_LEVEL_COUNT', 7, NULL, 'LV7', '5', NULL),
  ('TEAM_LEVEL_COUNT_LV8', 'TEAM_LEVEL_COUNT', 8, NULL, 'LV8', '6', NULL),
  ('TEAM_LEVEL_COUNT_LV9', 'TEAM_LEVEL_COUNT', 9, NULL, 'LV9', '7', NULL),
  ('TEAM_LEVEL_COUNT_LV10', 'TEAM_LEVEL_COUNT', 10, NULL, 'LV10', '8', NULL);
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('vipUpAmt2', '99', '升级到VIP2的费用'), ('vipUpAmt3', '199', '升级到VIP3的费用'),
  ('vipUpAmt4', '299', '升级到VIP4的费用'), ('vipUpAmt5', '399', '升级到VIP5的费用'),
  ('vipUpAmt6', '499', '升级到VIP6的费用'), ('vipUpAmt7', '599', '升级到VIP7的费用'),
  ('vipUpAmt8', '699', '升级到VIP8的费用'), ('vipUpAmt9', '799', '升级到VIP9的费用');
INSERT IGNORE INTO `tb_pluss_merchant_base_info` (`id`, `merchantCode`, `merchantName`, `alias`) VALUES
  (900001, 'M800202008254990744', '平台自营', '平台自营');
INSERT IGNORE INTO `tb_pluss_merchant_store` (`id`, `storeId`, `storeName`, `merchantCode`, `merchantName`, `alias`) VALUES
  (900001, 'S800202008254990744', '平台自营门店', 'M800202008254990744', '平台自营', '平台自营');
-- agent: 推广等级（用户 level 列对应；/userApp/generaRhare 读取当前与下一级的分润费率）
INSERT IGNORE INTO `tb_pluss_level` (`id`, `level`, `tradeMoney`, `authCount`, `levelName`, `rate`, `createDt`) VALUES
  (1, 1, 0, 0, '普通推广员', 0.0002, '2020-01-01 00:00:00'),
  (2, 2, 100000, 10, '高级推广员', 0.0003, '2020-01-01 00:00:00'),
  (3, 3, 1000000, 50, '资深推广员', 0.0004, '2020-01-01 00:00:00');
-- callback: notice template of a JFT rate change that was approved (type 14, read by JftMerchantRateRecordServiceImpl.onSuccess)
INSERT IGNORE INTO `tb_pluss_notice_template` (`id`, `type`, `content`, `variable`) VALUES
  (14, 14, '尊敬的商户“$1”，您的缴费通交易费率调整审核已通过，如有疑问请咨询您的业务员。', '$1');
-- pay: RYX region of the merchants that collect (RyxPayServiceimpl.tradePay sends its trade area code)
INSERT IGNORE INTO tb_pluss_region_code_ryx (id, province, city, area, provinceCode, cityCode, areaCode) VALUES (330106, '浙江省', '杭州市', '西湖区', '330000', '330100', '330106');
INSERT IGNORE INTO tb_pluss_pay_area_ryx (id, province, city, area, areaCode) VALUES (330106, '浙江省', '杭州市', '西湖区', '330106');
-- shop
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('yunfei', 'http://127.0.0.1:18080/oss/postage.jpg', '设备商城运费说明图片');
INSERT IGNORE INTO `tb_pluss_dict` (`id`, `code`, `name`) VALUES ('DEVICE_TYPE', 'DEVICE_TYPE', '设备类型');
-- onboard
INSERT IGNORE INTO `tb_pluss_bank_code_sxf` (`id`, `bankCode`, `bankName`, `cnaps_code`, `cnapsName`, `provinceCode`, `cityCode`) VALUES
 (1, '102', '中国工商银行', '102521000011', '中国工商银行股份有限公司武汉光谷支行', '420000', '420100'),
 (2, '308', '招商银行', '308584000013', '招商银行股份有限公司深圳分行', '440000', '440300');
-- the promoter levels with their JFT rate (JftMerchantRateServiceImpl.getAuditRate reads it when no rate was saved);
-- SV2/LV1 is the level an invited promoter gets (UserApp.setRoleInfo)
INSERT IGNORE INTO `tb_pluss_user_level` (`id`, `roleCode`, `levelName`, `levelCode`, `rate`, `jftRate`) VALUES
 (1, 'ZY_BST', '一级', 'LV1', 30, 30),
 (2, 'SV2', '一级', 'LV1', 30, 30);
INSERT IGNORE INTO `tb_pluss_dict` (`id`, `pId`, `sort`, `code`, `name`, `value`) VALUES
 ('BAN_ALIAS', '0', 1, 'BAN_ALIAS', '商户简称禁用词', NULL),
 ('BAN_ALIAS_1', 'BAN_ALIAS', 1, NULL, '超市', '超市');
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('wxCertGuideUrl', 'https://guide.example/wxcert', '微信实名认证指引页面');
INSERT IGNORE INTO `tb_pluss_region_code_ls` (`id`, `province`, `city`, `area`, `provinceCode`, `cityCode`, `areaCode`) VALUES
 (1, '湖北省', '武汉市', '洪山区', '420000', '420100', '420111');
INSERT IGNORE INTO `tb_pluss_merchant_channel` (`id`, `channelCode`, `channelName`, `status`) VALUES
 (1, 'SXF', '随行付', '1'), (2, 'LESHUA', '乐刷', '1'), (3, 'RYX', '瑞银信', '1'), (4, 'YS', '银盛', '1');
-- YS code rows that the JFT submission to the YS extension maps region, branch and MCC onto
INSERT IGNORE INTO `tb_pluss_region_code_ys` (`id`, `province`, `city`, `area`) VALUES
 (1, '广东省', '深圳市', '南山区');
INSERT INTO `tb_pluss_bank_code_ys` (`contactLine`, `branchName`, `bankType`, `bankName`)
 SELECT '102584000000', '中国工商银行深圳科技园支行', '102', '中国工商银行' FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM `tb_pluss_bank_code_ys` WHERE `contactLine` = '102584000000');
INSERT IGNORE INTO `tb_pluss_mcc_reflect` (`id`, `standard_mcc_code`, `mcc_code`, `channel_id`) VALUES
 (1, '5331', '5331', 4);
INSERT IGNORE INTO `tb_pluss_mcc_info_ys` (`id`, `mccCode`, `mccDesc`, `compan`, `individual`, `micro`, `type`, `mchType`, `industry`) VALUES
 (1, '5331', '杂货店', 'Y', 'Y', 'Y', '5331', '1', '12');
INSERT IGNORE INTO `tb_pluss_mcc_info_sort` (`id`, `code`, `mccCode`, `mccName`) VALUES
 (1, '4', '5331', '杂货店');
-- shop: the cashier merchant that the shop's orders are paid to (MercOrderNewServiceImpl's default), with its open YS channel
INSERT IGNORE INTO `tb_pluss_merchant_base_info` (`id`, `merchantCode`, `merchantName`, `alias`) VALUES
  (900002, 'M80020220111357490', '设备商城', '设备商城');
INSERT IGNORE INTO `tb_pluss_merchant_channel_status` (`id`, `merchantCode`, `merchantId`, `channel`, `status`, `valid`) VALUES
  (900002, 'M80020220111357490', 'YS0001', 4, '3', 1);
-- member/pay: WeChat template notices (member balance change, payment success)
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('menberBalanceTemplateId', 'TPL_MENBER_BALANCE', '会员余额变动通知模板ID'),
  ('payWxTemplateId', 'TPL_PAY_SUCCESS', '支付成功通知模板ID');
-- callback: the SXF and RYX codes of the region (湖北 武汉 洪山) and of the MCC (5331) of the merchants that the
-- onboarding callback tests submit to SXF and RYX
INSERT IGNORE INTO `tb_pluss_region_code_sxf` (`id`, `province`, `city`, `area`, `provinceCode`, `cityCode`, `areaCode`) VALUES
 (420111, '湖北省', '武汉市', '洪山区', '420000', '420100', '420111');
INSERT IGNORE INTO `tb_pluss_region_code_ryx` (`id`, `province`, `city`, `area`, `provinceCode`, `cityCode`, `areaCode`) VALUES
 (420111, '湖北省', '武汉市', '洪山区', '420000', '420100', '420111');
INSERT IGNORE INTO `tb_pluss_mcc_reflect` (`id`, `standard_mcc_code`, `mcc_code`, `channel_id`) VALUES
 (2, '5331', '5331', 1), (3, '5331', '5331', 3);
