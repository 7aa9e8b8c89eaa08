-- Reference data the jobs read (roles, settings rows, switches). Run at start-up after schema.sql;
-- every row has a fixed key, so INSERT IGNORE keeps a second run from adding it again.
INSERT IGNORE INTO `tb_pluss_role_info` (`id`, `roleName`) VALUES (1, '员工'), (2, '推广服务商'), (3, '商户');
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('staff', '1', '员工注册时的角色ID'),
  ('staff_role_id', '1', '商户员工的角色ID'),
  ('promoter_role_id', '2', '推广服务商注册时的角色ID');
INSERT IGNORE INTO `tb_pluss_common_switch` (`id`, `code`, `status`) VALUES (1, 'MERCHANT_REGISTER', '1'), (2, 'ECDEMIC_PAY', '1');
-- onboard
INSERT IGNORE INTO `tb_pluss_bank_code_sxf` (`id`, `bankCode`, `bankName`, `cnaps_code`, `cnapsName`, `provinceCode`, `cityCode`) VALUES
 (1, '102', '中国工商银行', '102521000011', '中国工商银行股份有限公司武汉光谷支行', '420000', '420100'),
 (2, '308', '招商银行', '308584000013', '招商银行股份有限公司深圳分行', '440000', '440300');
INSERT IGNORE INTO `tb_pluss_user_level` (`id`, `roleCode`, `levelName`, `levelCode`, `rate`) VALUES
 (1, 'ZY_BST', '一级', 'LV1', 30);
INSERT IGNORE INTO `tb_pluss_dict` (`id`, `pId`, `sort`, `code`, `name`, `value`) VALUES
 ('BAN_ALIAS', '0', 1, 'BAN_ALIAS', '商户简称禁用词', NULL),
 ('BAN_ALIAS_1', 'BAN_ALIAS', 1, NULL, '超市', '超市');
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('wxCertGuideUrl', 'https://guide.example/wxcert', '微信实名认证指引页面');
INSERT IGNORE INTO `tb_pluss_region_code_ls` (`id`, `province`, `city`, `area`, `provinceCode`, `cityCode`, `areaCode`) VALUES
 (1, '湖北省', '武汉市', '洪山区', '420000', '420100', '420111');
INSERT IGNORE INTO `tb_pluss_merchant_channel` (`id`, `channelCode`, `channelName`, `status`) VALUES
 (1, 'SXF', '随行付', '1'), (2, 'LESHUA', '乐刷', '1'), (3, 'RYX', '瑞银信', '1'), (4, 'YS', '银盛', '1');
