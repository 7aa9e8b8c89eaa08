-- Schema of the platform database (MariaDB). Run at start-up (spring.sql.init); every statement is idempotent.
CREATE TABLE IF NOT EXISTS `tb_pluss_systemconfig` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `propertyKey` VARCHAR(100) NOT NULL,
  `propertyValue` VARCHAR(2000) DEFAULT NULL,
  `propertyDesc` VARCHAR(255) DEFAULT NULL,
  `propertyIndex` VARCHAR(50) DEFAULT NULL,
  `systemId` VARCHAR(50) DEFAULT NULL,
  PRIMARY KEY (`id`),
  UNIQUE KEY `uk_propertyKey` (`propertyKey`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
