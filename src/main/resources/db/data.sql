-- Reference data the jobs read (roles, settings rows, switches). Run at start-up after schema.sql;
-- every row has a fixed key, so INSERT IGNORE keeps a second run from adding it again.
INSERT IGNORE INTO `tb_pluss_role_info` (`id`, `roleName`) VALUES (1, '员工'), (2, '推广服务商'), (3, '商户');
INSERT IGNORE INTO `tb_pluss_systemconfig` (`propertyKey`, `propertyValue`, `propertyDesc`) VALUES
  ('staff', '1', '员工注册时的角色ID'),
  ('staff_role_id', '1', '商户员工的角色ID'),
  ('promoter_role_id', '2', '推广服务商注册时的角色ID');
INSERT IGNORE INTO `tb_pluss_common_switch` (`id`, `code`, `status`) VALUES (1, 'MERCHANT_REGISTER', '1'), (2, 'ECDEMIC_PAY', '1');
-- pay: RYX region of the merchants that collect (RyxPayServiceimpl.tradePay sends its trade area code)
INSERT IGNORE INTO tb_pluss_region_code_ryx (id, province, city, area, provinceCode, cityCode, areaCode) VALUES (330106, '浙江省', '杭州市', '西湖区', '330000', '330100', '330106');
INSERT IGNORE INTO tb_pluss_pay_area_ryx (id, province, city, area, areaCode) VALUES (330106, '浙江省', '杭州市', '西湖区', '330106');
