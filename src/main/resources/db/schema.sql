-- Schema of the platform database (MariaDB). Run at start-up (spring.sql.init); every statement is idempotent.
CREATE TABLE IF NOT EXISTS `tb_pluss_systemconfig` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `property_key` VARCHAR(100) NOT NULL,
  `property_value` VARCHAR(2000) DEFAULT NULL,
  `property_desc` VARCHAR(255) DEFAULT NULL,
  `property_index` VARCHAR(50) DEFAULT NULL,
  `system_id` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id`),
  UNIQUE KEY `uk_property_key` (`property_key`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
