-- Reference data the jobs read (roles, settings rows, switches). Run at start-up after schema.sql;
-- every row has a fixed key, so INSERT IGNORE keeps a second run from adding it again.
INSERT IGNORE INTO `tb_pluss_role_info` (`id`, `roleName`) VALUES (1, '员工'), (2, '推广服务商'), (3, '商户');
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('staff', '1', '员工注册时的角色ID'),
  ('staff_role_id', '1', '商户员工的角色ID'),
  ('promoter_role_id', '2', '推广服务商注册时的角色ID');
INSERT IGNORE INTO `tb_pluss_common_switch` (`id`, `code`, `status`) VALUES (1, 'MERCHANT_REGISTER', '1'), (2, 'ECDEMIC_PAY', '1');
-- shop
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('yunfei', 'http://127.0.0.1:18080/oss/postage.jpg', '设备商城运费说明图片');
INSERT IGNORE INTO `tb_pluss_dict` (`id`, `code`, `name`) VALUES ('DEVICE_TYPE', 'DEVICE_TYPE', '设备类型');
