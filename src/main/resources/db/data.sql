-- Reference data the jobs read (roles, settings rows, switches). Run at start-up after schema.sql;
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
