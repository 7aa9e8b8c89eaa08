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

-- Tables of entity classes
CREATE TABLE IF NOT EXISTS `tb_pluss_req_records` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `uri` VARCHAR(255) DEFAULT NULL,
  `ip` VARCHAR(64) DEFAULT NULL,
  `userId` BIGINT DEFAULT NULL,
  `phone` VARCHAR(64) DEFAULT NULL,
  `loginName` VARCHAR(64) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_unknown_exception` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `name` VARCHAR(255) DEFAULT NULL,
  `desc` TEXT DEFAULT NULL,
  `uri` VARCHAR(255) DEFAULT NULL,
  `params` TEXT DEFAULT NULL,
  `userId` BIGINT DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_activity_activate` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `storeId` VARCHAR(64) DEFAULT NULL,
  `storeName` VARCHAR(255) DEFAULT NULL,
  `name` VARCHAR(255) DEFAULT NULL,
  `type` VARCHAR(64) DEFAULT NULL,
  `giveMoney` DOUBLE DEFAULT NULL,
  `createDt` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_activity_consum_return` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `storeId` VARCHAR(64) DEFAULT NULL,
  `storeName` VARCHAR(255) DEFAULT NULL,
  `type` INT DEFAULT NULL,
  `comsumeMoney` DOUBLE DEFAULT NULL,
  `returnMoney` DOUBLE DEFAULT NULL,
  `percent` DOUBLE DEFAULT NULL,
  `timeType` INT DEFAULT NULL,
  `startDt` DATETIME DEFAULT NULL,
  `endDt` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_activity_enroll` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `actId` INT DEFAULT NULL,
  `actType` VARCHAR(64) DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  `auditTime` DATETIME DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_activity_recharge` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `storeId` VARCHAR(64) DEFAULT NULL,
  `rechargeMoney` DOUBLE DEFAULT NULL,
  `giveMoney` DOUBLE DEFAULT NULL,
  `timeType` INT DEFAULT NULL,
  `startDt` DATETIME DEFAULT NULL,
  `endDt` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_activity_recommend` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `storeId` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_agreement` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `discern` VARCHAR(64) DEFAULT NULL,
  `content` LONGTEXT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_app_guide` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_app_menu_user_type` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_app_version_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_applet_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `appid` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_bank4_cache` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `name` VARCHAR(255) DEFAULT NULL,
  `idCardNo` VARCHAR(64) DEFAULT NULL,
  `bankCardNo` VARCHAR(64) DEFAULT NULL,
  `phone` VARCHAR(64) DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_bank_code_sxf` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `bankCode` VARCHAR(64) DEFAULT NULL,
  `bankName` VARCHAR(255) DEFAULT NULL,
  `cnaps_code` VARCHAR(64) DEFAULT NULL,
  `cnapsName` VARCHAR(255) DEFAULT NULL,
  `provinceCode` VARCHAR(64) DEFAULT NULL,
  `cityCode` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_banner` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_best_new_activity` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_bill_send_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `email` VARCHAR(255) DEFAULT NULL,
  `startTime` DATETIME DEFAULT NULL,
  `endTime` DATETIME DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_callback_data` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `origin` TEXT DEFAULT NULL,
  `table` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_cash` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `cashNumber` VARCHAR(64) DEFAULT NULL,
  `userId` BIGINT DEFAULT NULL,
  `userName` VARCHAR(255) DEFAULT NULL,
  `logo` VARCHAR(255) DEFAULT NULL,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `type` VARCHAR(64) DEFAULT NULL,
  `cashAmt` DECIMAL(16,4) DEFAULT NULL,
  `rate` INT DEFAULT NULL,
  `baseServiceCharge` DECIMAL(16,4) DEFAULT NULL,
  `ratioCharge` DECIMAL(16,4) DEFAULT NULL,
  `virTotalCharge` DECIMAL(16,4) DEFAULT NULL,
  `virRealCashAmt` DECIMAL(16,4) DEFAULT NULL,
  `accountName` VARCHAR(255) DEFAULT NULL,
  `accountNo` VARCHAR(64) DEFAULT NULL,
  `status` INT DEFAULT NULL,
  `createDt` DATETIME DEFAULT NULL,
  `updateDt` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_cash_account` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `accountName` VARCHAR(255) DEFAULT NULL,
  `accountNo` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_common_remark` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `code` VARCHAR(64) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_common_switch` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(64) DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `venderCode` VARCHAR(64) DEFAULT NULL,
  `venderModel` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_detail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(64) DEFAULT NULL,
  `codeDesc` VARCHAR(255) DEFAULT NULL,
  `venderCode` VARCHAR(64) DEFAULT NULL,
  `deviceLogo` VARCHAR(255) DEFAULT NULL,
  `venderName` VARCHAR(255) DEFAULT NULL,
  `venderModel` VARCHAR(255) DEFAULT NULL,
  `aisleModel` VARCHAR(255) DEFAULT NULL,
  `groupNo` VARCHAR(64) DEFAULT NULL,
  `groupNoDesc` VARCHAR(255) DEFAULT NULL,
  `introDesc` TEXT DEFAULT NULL,
  `seq` INT DEFAULT NULL,
  `status` INT DEFAULT NULL,
  `createDt` DATETIME DEFAULT NULL,
  `size` VARCHAR(255) DEFAULT NULL,
  `wholesalePrice` DECIMAL(16,2) DEFAULT NULL,
  `wholesaleMinNum` INT DEFAULT NULL,
  `detail` TEXT DEFAULT NULL,
  `weight` DECIMAL(16,4) DEFAULT NULL,
  `unitPrice` DECIMAL(16,2) DEFAULT NULL,
  `typeDesc` VARCHAR(255) DEFAULT NULL,
  `type` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_good_tag` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `tag` VARCHAR(64) DEFAULT NULL,
  `sort` INT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_goods` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(64) DEFAULT NULL,
  `codeName` VARCHAR(255) DEFAULT NULL,
  `name` VARCHAR(255) DEFAULT NULL,
  `deviceLogo` VARCHAR(255) DEFAULT NULL,
  `introDesc` TEXT DEFAULT NULL,
  `detail` TEXT DEFAULT NULL,
  `tagId` INT DEFAULT NULL,
  `sort` INT DEFAULT NULL,
  `status` INT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_merchant_buy` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `orderNo` VARCHAR(64) DEFAULT NULL,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `code` VARCHAR(64) DEFAULT NULL,
  `name` VARCHAR(255) DEFAULT NULL,
  `venderCode` VARCHAR(64) DEFAULT NULL,
  `venderModel` VARCHAR(255) DEFAULT NULL,
  `orderAmount` DOUBLE DEFAULT NULL,
  `payCode` VARCHAR(64) DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  `actStatus` VARCHAR(64) DEFAULT NULL,
  `transNo` VARCHAR(64) DEFAULT NULL,
  `transDt` DATETIME DEFAULT NULL,
  `provinces` VARCHAR(255) DEFAULT NULL,
  `address` VARCHAR(255) DEFAULT NULL,
  `linkName` VARCHAR(255) DEFAULT NULL,
  `linkPhone` VARCHAR(64) DEFAULT NULL,
  `logistNo` VARCHAR(64) DEFAULT NULL,
  `expressNo` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_merchant_buy_detail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `orderNo` VARCHAR(64) DEFAULT NULL,
  `soleCode` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_operate_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `type` VARCHAR(64) DEFAULT NULL,
  `deviceNo` VARCHAR(64) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_order_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNo` VARCHAR(64) DEFAULT NULL,
  `userId` VARCHAR(64) DEFAULT NULL,
  `code` VARCHAR(64) DEFAULT NULL,
  `deviceType` VARCHAR(64) DEFAULT NULL,
  `num` INT DEFAULT NULL,
  `sumPrice` DECIMAL(16,4) DEFAULT NULL,
  `orderType` VARCHAR(64) DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  `transNo` VARCHAR(64) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_sign_unbind` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `orderNo` VARCHAR(64) DEFAULT NULL,
  `soleCode` VARCHAR(64) DEFAULT NULL,
  `sn` VARCHAR(64) DEFAULT NULL,
  `venderCode` VARCHAR(64) DEFAULT NULL,
  `venderModel` VARCHAR(255) DEFAULT NULL,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_spec` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(64) DEFAULT NULL,
  `spec` VARCHAR(64) DEFAULT NULL,
  `specName` VARCHAR(255) DEFAULT NULL,
  `specDesc` VARCHAR(255) DEFAULT NULL,
  `weight` DECIMAL(16,4) DEFAULT NULL,
  `postageFlag` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_stock` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `snNo` VARCHAR(64) DEFAULT NULL,
  `deviceNo` VARCHAR(64) DEFAULT NULL,
  `code` VARCHAR(64) DEFAULT NULL,
  `orderNo` VARCHAR(64) DEFAULT NULL,
  `price` DECIMAL(16,4) DEFAULT NULL,
  `type` VARCHAR(64) DEFAULT NULL,
  `groupNo` VARCHAR(64) DEFAULT NULL,
  `buyMercName` VARCHAR(255) DEFAULT NULL,
  `buyMercId` VARCHAR(64) DEFAULT NULL,
  `actMercName` VARCHAR(255) DEFAULT NULL,
  `actMercId` VARCHAR(64) DEFAULT NULL,
  `actUserId` BIGINT DEFAULT NULL,
  `buyUserId` BIGINT DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  `createBy` VARCHAR(255) DEFAULT NULL,
  `delFlag` VARCHAR(64) DEFAULT NULL,
  `remarks` VARCHAR(255) DEFAULT NULL,
  `belongUserId` BIGINT DEFAULT NULL,
  `extractUserId` BIGINT DEFAULT NULL,
  `roleCode` VARCHAR(64) DEFAULT NULL,
  `inStockTime` DATETIME DEFAULT NULL,
  `transferStatus` VARCHAR(64) DEFAULT NULL,
  `bindTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_stock_group` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `groupCode` VARCHAR(64) DEFAULT NULL,
  `groupName` VARCHAR(255) DEFAULT NULL,
  `desc` VARCHAR(255) DEFAULT NULL,
  `sort` INT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_transfer_detail` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `tid` BIGINT DEFAULT NULL,
  `deviceNo` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_type` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(64) DEFAULT NULL,
  `showFlag` INT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_voice_box_msg` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `requestId` VARCHAR(64) DEFAULT NULL,
  `deviceNo` VARCHAR(64) DEFAULT NULL,
  `type` VARCHAR(64) DEFAULT NULL,
  `orderNumber` VARCHAR(64) DEFAULT NULL,
  `body` TEXT DEFAULT NULL,
  `respBody` TEXT DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_dict` (
  `id` VARCHAR(64) NOT NULL,
  `pId` VARCHAR(64) DEFAULT NULL,
  `sort` INT DEFAULT NULL,
  `code` VARCHAR(64) DEFAULT NULL,
  `name` VARCHAR(255) DEFAULT NULL,
  `value` VARCHAR(64) DEFAULT NULL,
  `desc` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_encrypt_key` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `status` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_fans_consum_return` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_guide_label` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_help_video` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_id_card_cache` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `certNo` VARCHAR(64) DEFAULT NULL,
  `name` VARCHAR(255) DEFAULT NULL,
  `address` VARCHAR(255) DEFAULT NULL,
  `imgPositive` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_ip_location_cache` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `ip` VARCHAR(64) DEFAULT NULL,
  `isp` VARCHAR(64) DEFAULT NULL,
  `country` VARCHAR(64) DEFAULT NULL,
  `province` VARCHAR(64) DEFAULT NULL,
  `city` VARCHAR(64) DEFAULT NULL,
  `county` VARCHAR(64) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_merchant_rate_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `channel` INT DEFAULT NULL,
  `merchantId` VARCHAR(64) DEFAULT NULL,
  `aliRate` INT DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_payment_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_receipt_order` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNumber` VARCHAR(64) DEFAULT NULL,
  `mercOrderNo` VARCHAR(64) DEFAULT NULL,
  `rid` BIGINT DEFAULT NULL,
  `userId` BIGINT DEFAULT NULL,
  `merchantCode` VARCHAR(64) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `subject` VARCHAR(255) DEFAULT NULL,
  `amount` DECIMAL(16,2) DEFAULT NULL,
  `rate` DECIMAL(16,4) DEFAULT NULL,
  `channelFee` DECIMAL(16,2) DEFAULT NULL,
  `mercFee` DECIMAL(16,2) DEFAULT NULL,
  `profitFee` DECIMAL(16,2) DEFAULT NULL,
  `payType` VARCHAR(64) DEFAULT NULL,
  `payUserId` VARCHAR(64) DEFAULT NULL,
  `payUserCity` VARCHAR(255) DEFAULT NULL,
  `status` VARCHAR(64) DEFAULT NULL,
  `payData` TEXT DEFAULT NULL,
  `transNo` VARCHAR(64) DEFAULT NULL,
  `channelTransNo` VARCHAR(64) DEFAULT NULL,
  `transTime` DATETIME DEFAULT NULL,
  `createDate` DATETIME DEFAULT NULL,
  `createTime` DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Tables of entity classes
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_receipt_payment` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `rid` BIGINT,
  `pid` BIGINT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_small_class` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `photo` VARCHAR(512),
  `status` INT,
  `sort` INT,
  `createTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_level_operate_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT,
  `operator` BIGINT,
  `levelCode` VARCHAR(32),
  `flag` VARCHAR(32),
  `createTime` DATETIME DEFAULT CURRENT_TIMESTAMP,
  `createMonth` VARCHAR(7) AS (CONCAT(YEAR(`createTime`), '-', LPAD(MONTH(`createTime`), 2, '0'))) PERSISTENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_member_order` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `orderNumber` VARCHAR(255),
  `memberCode` VARCHAR(255),
  `nickName` VARCHAR(255),
  `logo` VARCHAR(512),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `storeId` VARCHAR(255),
  `storeName` VARCHAR(255),
  `staffCode` VARCHAR(255),
  `staffName` VARCHAR(255),
  `orderFee` VARCHAR(255),
  `orderType` VARCHAR(32),
  `orderStatus` VARCHAR(32),
  `rechargeType` VARCHAR(32),
  `channelNo` VARCHAR(255),
  `remark` VARCHAR(512),
  `createDt` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_member_setting` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_member_trans_statistics` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT,
  `type` INT,
  `consumeAmount` DECIMAL(16,4),
  `giveAmount` DECIMAL(16,4),
  `rechargeAmount` DECIMAL(16,4),
  `startDate` DATE,
  `endDate` DATE,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_menu_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `name` VARCHAR(255),
  `parentId` INT,
  `menuOrder` INT,
  `pId` VARCHAR(64),
  `sort` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_device_refund_image` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `detailId` BIGINT,
  `picUrl` VARCHAR(512),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_member_set` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT,
  `status` VARCHAR(32),
  `scope` VARCHAR(32),
  `createTime` DATETIME,
  `updateTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_order_detail` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNo` VARCHAR(255),
  `userId` BIGINT,
  `shopTrolleyId` BIGINT,
  `code` VARCHAR(255),
  `name` VARCHAR(255),
  `type` VARCHAR(32),
  `deviceLogo` VARCHAR(512),
  `num` BIGINT,
  `price` DECIMAL(16,2),
  `postage` DECIMAL(16,2),
  `status` VARCHAR(32),
  `expressNo` VARCHAR(255),
  `logistNo` VARCHAR(255),
  `refundAmt` DECIMAL(16,2),
  `refundReason` VARCHAR(512),
  `refundRemark` VARCHAR(512),
  `refundType` VARCHAR(255),
  `refundNo` VARCHAR(255),
  `refundTime` DATETIME,
  `rejectRemark` VARCHAR(512),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_order_express` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNo` VARCHAR(255),
  `logistNo` VARCHAR(255),
  `expressNo` VARCHAR(255),
  `type` VARCHAR(32),
  `status` VARCHAR(32),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_order_new` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNo` VARCHAR(255),
  `userId` BIGINT,
  `status` VARCHAR(32),
  `payType` VARCHAR(32),
  `receiver` VARCHAR(255),
  `phone` VARCHAR(255),
  `areaName` VARCHAR(255),
  `address` VARCHAR(255),
  `postage` DECIMAL(16,2),
  `orderAmt` DECIMAL(16,2),
  `discountAmt` DECIMAL(16,2),
  `actualAmt` DECIMAL(16,2),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `channel` INT,
  `transNo` VARCHAR(255),
  `thirdTransNo` VARCHAR(255),
  `transDt` DATETIME,
  `creator` BIGINT,
  `createTime` DATETIME,
  `updateTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_order_token` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `token` VARCHAR(255),
  `orderNumber` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `orderAmt` DECIMAL(16,2),
  `snNo` VARCHAR(255),
  `expireTime` DATETIME,
  `mercOrderNo` VARCHAR(255),
  `mercNotifyUrl` VARCHAR(512),
  `mercRefundUrl` VARCHAR(512),
  `subject` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_receive_address` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_shop_trolley` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT,
  `code` VARCHAR(255),
  `name` VARCHAR(255),
  `type` VARCHAR(32),
  `deviceLogo` VARCHAR(512),
  `num` BIGINT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_address` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_audit_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255),
  `merchantId` VARCHAR(255),
  `applicationId` VARCHAR(255),
  `channel` INT,
  `status` VARCHAR(32),
  `thirdStatus` VARCHAR(32),
  `remark` VARCHAR(512),
  `createTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_bill_statistics` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT,
  `type` INT,
  `startDate` DATE,
  `amount` DECIMAL(16,4),
  `count` INT,
  `endDate` DATE,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_cash_place` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT,
  `name` VARCHAR(255),
  `code` VARCHAR(255),
  `bindingCode` VARCHAR(255),
  `address` VARCHAR(255),
  `remark` VARCHAR(512),
  `createTime` DATETIME,
  `updateTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_cash_place_staff` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT,
  `cashPlaceId` INT,
  `remark` VARCHAR(512),
  `status` VARCHAR(32),
  `createTime` DATETIME,
  `updateTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_channel` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `channelCode` VARCHAR(255),
  `channelName` VARCHAR(255),
  `status` VARCHAR(32),
  `wxCertImg` VARCHAR(512),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_channel_img` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `srcUrl` VARCHAR(512),
  `channelImgUrl` VARCHAR(512),
  `channelType` INT,
  `createTime` DATETIME,
  `updateTime` DATETIME,
  `merchantCode` VARCHAR(64),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_complaint_image` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_device` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `sn` VARCHAR(255),
  `name` VARCHAR(255),
  `introDesc` VARCHAR(512),
  `venderCode` VARCHAR(255),
  `venderModel` VARCHAR(255),
  `orderNo` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `userId` BIGINT,
  `status` INT,
  `createDt` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_guide` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `guideId` INT,
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `status` VARCHAR(32),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_market` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT,
  `userName` VARCHAR(255),
  `marketAmt` DECIMAL(16,4),
  `source` VARCHAR(255),
  `createTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_member_code` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(255),
  `cardNo` VARCHAR(255),
  `storeId` INT,
  `merchantCode` VARCHAR(255),
  `startTime` DATETIME,
  `endTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_menber` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `memberCode` VARCHAR(255),
  `cardNo` VARCHAR(255),
  `memberName` VARCHAR(255),
  `nickName` VARCHAR(255),
  `logo` VARCHAR(512),
  `phone` VARCHAR(255),
  `openid` VARCHAR(255),
  `appOpenId` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `storeId` VARCHAR(255),
  `storeName` VARCHAR(255),
  `comsumeMoney` DECIMAL(16,4),
  `totalRechargeFee` DECIMAL(16,4),
  `usableRechargeFee` DECIMAL(16,4),
  `totalGiveFee` DECIMAL(16,4),
  `usableGiveFee` DECIMAL(16,4),
  `createDt` DATETIME,
  `unionId` VARCHAR(128),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_menber_comsume` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `orderNumber` VARCHAR(255),
  `memberCode` VARCHAR(255),
  `nickName` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `storeId` VARCHAR(255),
  `storeName` VARCHAR(255),
  `comsumeMoney` DECIMAL(16,4),
  `giveMoney` DECIMAL(16,4),
  `returnMoney` DECIMAL(16,4),
  `createDt` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_menber_recharge` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `orderNumber` VARCHAR(255),
  `memberCode` VARCHAR(255),
  `nickName` VARCHAR(255),
  `logo` VARCHAR(512),
  `phone` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `storeId` VARCHAR(255),
  `storeName` VARCHAR(255),
  `rechargeMoney` DECIMAL(16,4),
  `giveMoney` DECIMAL(16,4),
  `payType` INT,
  `createDt` DATETIME,
  PRIMARY KEY (`id`),
  UNIQUE KEY `uk_orderNumber` (`orderNumber`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_move_setting` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255),
  `payNum` INT,
  `qrNum` INT,
  `aesKey` VARCHAR(255),
  `status` VARCHAR(8) DEFAULT '1',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_order` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNumber` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `alias` VARCHAR(255),
  `storeId` VARCHAR(255),
  `storeName` VARCHAR(255),
  `staffCode` VARCHAR(255),
  `staffName` VARCHAR(255),
  `cashPlaceId` VARCHAR(255),
  `snNo` VARCHAR(255),
  `userId` INT,
  `memberCode` VARCHAR(255),
  `nickName` VARCHAR(255),
  `userImg` VARCHAR(512),
  `logo` VARCHAR(512),
  `mercUserId` VARCHAR(255),
  `consumeFee` DECIMAL(16,4),
  `enterFee` DECIMAL(16,4),
  `rate` DECIMAL(16,4),
  `mercFee` DECIMAL(16,4),
  `channelRate` DECIMAL(16,4),
  `channelFee` DECIMAL(16,4),
  `cashFee` DECIMAL(16,4),
  `marketAmt` DECIMAL(16,4),
  `discount` DECIMAL(16,4),
  `profitShareMoney` DECIMAL(16,4),
  `fansShareMoney` DECIMAL(16,4),
  `refundAmt` DECIMAL(16,2),
  `refundType` INT,
  `status` VARCHAR(32),
  `orderType` VARCHAR(32),
  `payTypeCode` VARCHAR(255),
  `payTypeName` VARCHAR(255),
  `aisleSwitch` VARCHAR(32),
  `settlementType` INT,
  `scanType` VARCHAR(32),
  `drType` VARCHAR(32),
  `isRecharge` VARCHAR(32),
  `preAuthStatus` VARCHAR(32),
  `transNo` VARCHAR(255),
  `thirdTransNo` VARCHAR(255),
  `transDt` DATETIME,
  `createDt` DATETIME,
  `updateTime` DATETIME,
  `mercOrderNo` VARCHAR(255),
  `mercNotifyUrl` VARCHAR(512),
  `mercReturnUrl` VARCHAR(512),
  `mercRemark` TEXT,
  `subject` VARCHAR(255),
  `extendParam` TEXT,
  `payData` TEXT,
  `remark` VARCHAR(512),
  `ip` VARCHAR(255),
  `ipAddress` VARCHAR(255),
  `province` VARCHAR(255),
  `city` VARCHAR(255),
  `createDate` DATE AS (CAST(`createDt` AS DATE)) PERSISTENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_order_risk` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_order_split_detail` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNumber` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `merchantId` VARCHAR(255),
  `divRatio` DECIMAL(16,4),
  `divAmt` DECIMAL(16,2),
  `isChargeFee` VARCHAR(32),
  `finalAmt` DECIMAL(16,2),
  `refundAmt` DECIMAL(16,2),
  `status` INT,
  `state` VARCHAR(32),
  `channelSendSn` VARCHAR(255),
  `channelRecvSn` VARCHAR(255),
  `createTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_order_statistics` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255),
  `startDate` DATE,
  `endDate` DATE,
  `count` INT,
  `totalFee` DECIMAL(16,4),
  `retCount` INT,
  `retFee` DECIMAL(16,4),
  `createTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_plugin` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT,
  `pluginId` VARCHAR(255),
  `status` VARCHAR(32),
  `thirdStatus` VARCHAR(32),
  `remark` VARCHAR(512),
  `extra` TEXT,
  `updateTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_qrcode` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `qrCodeUrl` VARCHAR(512),
  `wechat` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_rate` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` VARCHAR(255),
  `rate` INT,
  `previousRate` INT,
  `updateTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_rate_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` VARCHAR(255),
  `rate` INT,
  `createTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_regist_audit_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_regist_log` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_reject_desc` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `sort` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_staff_conn` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT,
  `merchantCode` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_store` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `storeId` VARCHAR(255),
  `storeName` VARCHAR(255),
  `merchantCode` VARCHAR(255),
  `merchantName` VARCHAR(255),
  `alias` VARCHAR(255),
  `merchantType` VARCHAR(32),
  `status` VARCHAR(32),
  `email` VARCHAR(255),
  `productDesc` TEXT,
  `startTime` VARCHAR(255),
  `endTime` VARCHAR(255),
  `isMarket` VARCHAR(32),
  `payEcdemicSwitch` VARCHAR(32),
  `createDt` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_transfer` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255),
  `orderNumber` VARCHAR(255),
  `transferAmt` DECIMAL(16,4),
  `createTime` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_transfer_cash` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_new_area` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `name` VARCHAR(255),
  `parentId` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_notice` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `typeFirst` INT,
  `typeSecond` INT,
  `userId` VARCHAR(255),
  `userName` VARCHAR(255),
  `title` VARCHAR(255),
  `desc` TEXT,
  `conrtent` TEXT,
  `url` VARCHAR(512),
  `noticeCode` VARCHAR(255),
  `uniqueKey` VARCHAR(255),
  `orderNumber` VARCHAR(255),
  `isDeal` INT DEFAULT 0,
  `isApply` INT,
  `createDt` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Tables of entity classes
CREATE TABLE IF NOT EXISTS `tb_pluss_notice_read_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '用户ID',
  `noticeId` INT DEFAULT NULL COMMENT '已读的通知或文章ID',
  `type` VARCHAR(255) DEFAULT NULL COMMENT '类别',
  `createTime` DATETIME DEFAULT NULL COMMENT '阅读时间',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_notice_template` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `type` INT DEFAULT NULL COMMENT '模板类型（对应通知的二级类型）',
  `content` TEXT DEFAULT NULL COMMENT '模板内容',
  `variable` VARCHAR(255) DEFAULT NULL COMMENT '模板中待替换的占位符',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_notification` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `title` VARCHAR(255) DEFAULT NULL COMMENT '标题',
  `content` TEXT DEFAULT NULL COMMENT '内容',
  `status` VARCHAR(255) DEFAULT NULL COMMENT '状态：1 待处理',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_official_activity` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `status` VARCHAR(255) DEFAULT NULL COMMENT '活动状态："2" 进行中',
  `startTime` DATETIME DEFAULT NULL COMMENT '活动开始时间',
  `endTime` DATETIME DEFAULT NULL COMMENT '活动结束时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_official_goods_exchange` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `goodId` INT DEFAULT NULL COMMENT '商品ID',
  `userId` BIGINT DEFAULT NULL COMMENT '兑换用户ID',
  `name` VARCHAR(255) DEFAULT NULL COMMENT '商品名称',
  `price` DECIMAL(16,4) DEFAULT NULL COMMENT '兑换积分',
  `orderNumber` VARCHAR(255) DEFAULT NULL COMMENT '订单号',
  `userName` VARCHAR(255) DEFAULT NULL COMMENT '收货人',
  `phone` VARCHAR(255) DEFAULT NULL COMMENT '收货人手机号',
  `address` VARCHAR(255) DEFAULT NULL COMMENT '收货地址',
  `status` INT DEFAULT NULL COMMENT '状态：0 待支付 1 已兑换',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  PRIMARY KEY (`id`),
  KEY `idx_orderNumber` (`orderNumber`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_open_account_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `roleCode` VARCHAR(255) DEFAULT NULL COMMENT '角色编码',
  `type` VARCHAR(255) DEFAULT NULL COMMENT '配置类型：01 默认 02 地区',
  `level` INT DEFAULT NULL COMMENT '地区等级：1 省 2 市 3 区',
  `provinceCode` VARCHAR(255) DEFAULT NULL COMMENT '省编码',
  `cityCode` VARCHAR(255) DEFAULT NULL COMMENT '市编码',
  `areaCode` VARCHAR(255) DEFAULT NULL COMMENT '区编码',
  `rewardAmt` DECIMAL(16,4) DEFAULT NULL COMMENT '开户奖励金额',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_operation_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` VARCHAR(255) DEFAULT NULL COMMENT '被操作的用户ID',
  `operator` VARCHAR(255) DEFAULT NULL COMMENT '操作人用户ID',
  `dictValue` VARCHAR(255) DEFAULT NULL COMMENT '操作编码，如 APP_REG、APP_FACE_CERT、GBSHJYGN',
  `remark` VARCHAR(255) DEFAULT NULL COMMENT '操作说明',
  `extension` TEXT DEFAULT NULL COMMENT '附加信息（JSON），如 IP 归属地、订单号',
  `createTime` DATETIME DEFAULT NULL COMMENT '操作时间',
  `ip` VARCHAR(64) DEFAULT NULL COMMENT '操作IP（分页查询 opr.ip 读取）',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_pay_area_ryx` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `province` VARCHAR(255) DEFAULT NULL COMMENT '省',
  `city` VARCHAR(255) DEFAULT NULL COMMENT '市',
  `area` VARCHAR(255) DEFAULT NULL COMMENT '区',
  `areaCode` VARCHAR(255) DEFAULT NULL COMMENT '瑞银信交易地区编码',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_phone_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_phone_validate_code` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `phone` VARCHAR(255) DEFAULT NULL COMMENT '手机号',
  `code` VARCHAR(32) DEFAULT NULL COMMENT '验证码',
  `sendDt` DATETIME DEFAULT NULL COMMENT '发送时间',
  `status` VARCHAR(255) DEFAULT NULL COMMENT '状态：1 有效',
  `attempt` INT DEFAULT NULL COMMENT '验证码输错次数',
  PRIMARY KEY (`id`),
  KEY `idx_phone` (`phone`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_postage_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `areaCode` VARCHAR(255) DEFAULT NULL COMMENT '适用地区编码，可含多个',
  `status` VARCHAR(255) DEFAULT NULL COMMENT '状态：1 启用',
  `firstWeight` DECIMAL(16,2) DEFAULT NULL COMMENT '首重运费',
  `nextWeight` DECIMAL(16,2) DEFAULT NULL COMMENT '续重运费（每个重量单位）',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_push_all` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `title` VARCHAR(255) DEFAULT NULL COMMENT '标题',
  `content` TEXT DEFAULT NULL COMMENT '内容',
  `createTime` DATETIME DEFAULT NULL COMMENT '推送时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_qr_code` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `qrNo` VARCHAR(64) DEFAULT NULL COMMENT '二维码编号',
  PRIMARY KEY (`id`),
  KEY `idx_qrNo` (`qrNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_questions_answers` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_queue_data` (
  `id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_rate_operation_temp` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_real_fans` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `soleId` VARCHAR(255) DEFAULT NULL COMMENT '付款用户唯一标识',
  `enableMerchantCode` VARCHAR(255) DEFAULT NULL COMMENT '首次消费商户号',
  `logo` VARCHAR(255) DEFAULT NULL COMMENT '头像',
  `nickName` VARCHAR(255) DEFAULT NULL COMMENT '昵称',
  `phone` VARCHAR(255) DEFAULT NULL COMMENT '手机号',
  `enableTime` DATETIME DEFAULT NULL COMMENT '成为粉丝时间',
  PRIMARY KEY (`id`),
  KEY `idx_soleId` (`soleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_region_code_ls` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `province` VARCHAR(255) DEFAULT NULL COMMENT '省',
  `city` VARCHAR(255) DEFAULT NULL COMMENT '市',
  `area` VARCHAR(255) DEFAULT NULL COMMENT '区',
  `provinceCode` VARCHAR(255) DEFAULT NULL COMMENT '省编码',
  `cityCode` VARCHAR(255) DEFAULT NULL COMMENT '市编码',
  `areaCode` VARCHAR(255) DEFAULT NULL COMMENT '区编码',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_region_code_ryx` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `province` VARCHAR(255) DEFAULT NULL COMMENT '省',
  `city` VARCHAR(255) DEFAULT NULL COMMENT '市',
  `area` VARCHAR(255) DEFAULT NULL COMMENT '区',
  `provinceCode` VARCHAR(255) DEFAULT NULL COMMENT '省编码',
  `cityCode` VARCHAR(255) DEFAULT NULL COMMENT '市编码',
  `areaCode` VARCHAR(255) DEFAULT NULL COMMENT '区编码',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_region_code_sxf` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `province` VARCHAR(255) DEFAULT NULL COMMENT '省',
  `city` VARCHAR(255) DEFAULT NULL COMMENT '市',
  `area` VARCHAR(255) DEFAULT NULL COMMENT '区',
  `provinceCode` VARCHAR(255) DEFAULT NULL COMMENT '省编码',
  `cityCode` VARCHAR(255) DEFAULT NULL COMMENT '市编码',
  `areaCode` VARCHAR(255) DEFAULT NULL COMMENT '区编码',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_region_code_ys` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `province` VARCHAR(255) DEFAULT NULL COMMENT '省',
  `city` VARCHAR(255) DEFAULT NULL COMMENT '市',
  `area` VARCHAR(255) DEFAULT NULL COMMENT '区',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_region_reflect` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `channel` INT DEFAULT NULL COMMENT '渠道号',
  `regionSrc` INT DEFAULT NULL COMMENT '原始地区码值',
  `regionDes` INT DEFAULT NULL COMMENT '目标地区码值',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_reward_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_risk_blacklist` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL COMMENT '被拉黑的用户ID',
  `causeUserId` INT DEFAULT NULL COMMENT '引起拉黑的用户ID',
  `idcardNo` VARCHAR(64) DEFAULT NULL COMMENT '身份证号',
  `certName` VARCHAR(255) DEFAULT NULL COMMENT '身份证姓名',
  `channel` INT DEFAULT NULL COMMENT '进件渠道',
  `payWay` VARCHAR(255) DEFAULT NULL COMMENT '付款方式',
  `remark` VARCHAR(255) DEFAULT NULL COMMENT '拉黑原因',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`),
  KEY `idx_idcardNo` (`idcardNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_role_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `roleName` VARCHAR(255) DEFAULT NULL COMMENT '角色名称',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_role_menu_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `roleId` BIGINT DEFAULT NULL COMMENT '角色ID',
  `menuId` BIGINT DEFAULT NULL COMMENT '菜单ID',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_role_user_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `roleId` BIGINT DEFAULT NULL COMMENT '角色ID',
  `userId` BIGINT DEFAULT NULL COMMENT '用户ID',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_staff_permission` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '店员用户ID',
  `merchantCode` VARCHAR(255) DEFAULT NULL COMMENT '商户号',
  `permissionBill` VARCHAR(255) DEFAULT NULL COMMENT '账单权限：0 无 1 有',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_sub_merc_code_ys` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `name` VARCHAR(255) DEFAULT NULL COMMENT '城市名称',
  `code` VARCHAR(255) DEFAULT NULL COMMENT '市编码',
  `pCode` VARCHAR(255) DEFAULT NULL COMMENT '省编码',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_sub_merchant` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantId` VARCHAR(255) DEFAULT NULL COMMENT '商户在通道的商户ID',
  `channelTypeId` VARCHAR(255) DEFAULT NULL COMMENT '通道：1 随行付 3 瑞银信 4 银盛',
  `channelId` VARCHAR(255) DEFAULT NULL COMMENT '子商户所属的渠道号',
  `subMchId` VARCHAR(255) DEFAULT NULL COMMENT '子商户号',
  `subMchType` VARCHAR(255) DEFAULT NULL COMMENT '子商户类型：WX 微信 ZFB 支付宝',
  `status` VARCHAR(255) DEFAULT NULL COMMENT '报备状态',
  `remark` VARCHAR(1000) DEFAULT NULL COMMENT '报备结果说明',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  `updateTime` DATETIME DEFAULT NULL COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_merchantId` (`merchantId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_sub_merchant_apply_order` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255) DEFAULT NULL COMMENT '商户号',
  `merchantId` VARCHAR(255) DEFAULT NULL COMMENT '商户在通道的商户ID',
  `channelId` INT DEFAULT NULL COMMENT '通道',
  `subMchType` VARCHAR(255) DEFAULT NULL COMMENT '子商户类型：WX',
  `applyNo` VARCHAR(255) DEFAULT NULL COMMENT '申请单号',
  `status` VARCHAR(255) DEFAULT NULL COMMENT '申请状态：0 申请中 1 有结果 2 已撤销',
  `resultStatus` VARCHAR(255) DEFAULT NULL COMMENT '通道返回的认证状态',
  `remark` VARCHAR(1000) DEFAULT NULL COMMENT '结果说明',
  `infoQrcode` VARCHAR(1000) DEFAULT NULL COMMENT '认证二维码地址',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  `updateTime` DATETIME DEFAULT NULL COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_merchantCode` (`merchantCode`),
  KEY `idx_applyNo` (`applyNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_suggest` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `phone` VARCHAR(255) DEFAULT NULL COMMENT '联系手机号',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_sys_sql` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_system_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_task_sort` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(255) DEFAULT NULL COMMENT '任务类别编码',
  `name` VARCHAR(255) DEFAULT NULL COMMENT '任务类别名称',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_address` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL COMMENT '用户ID',
  `type` INT DEFAULT 1 COMMENT '地址类型：1 收货地址',
  `name` VARCHAR(255) DEFAULT NULL COMMENT '联系人姓名',
  `phone` VARCHAR(255) DEFAULT NULL COMMENT '联系人手机号',
  `areaCode` VARCHAR(255) DEFAULT NULL COMMENT '地区编码（省-市-区）',
  `areaName` VARCHAR(255) DEFAULT NULL COMMENT '地区名称',
  `address` VARCHAR(255) DEFAULT NULL COMMENT '详细地址',
  `defFlag` VARCHAR(255) DEFAULT '0' COMMENT '是否默认：1 默认 0 否',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_extra` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '用户ID',
  `key` VARCHAR(64) DEFAULT NULL COMMENT '键',
  `value` VARCHAR(255) DEFAULT NULL COMMENT '值',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `loginName` VARCHAR(255) DEFAULT NULL COMMENT '登录名',
  `password` VARCHAR(255) DEFAULT NULL COMMENT '登录密码（MD5）',
  `payPassword` VARCHAR(255) DEFAULT NULL COMMENT '支付密码（MD5）',
  `trueName` VARCHAR(255) DEFAULT NULL COMMENT '真实姓名',
  `phone` VARCHAR(255) DEFAULT NULL COMMENT '手机号',
  `status` INT DEFAULT 1 COMMENT '状态：1 正常 -2 拉黑',
  `parentId` INT DEFAULT NULL COMMENT '上级用户ID',
  `merchantCode` VARCHAR(255) DEFAULT NULL COMMENT '商户号（店员所属商户）',
  `storeId` VARCHAR(255) DEFAULT NULL COMMENT '门店ID',
  `source` VARCHAR(255) DEFAULT NULL COMMENT '注册来源：staff 店员 promoter 推广员',
  `channelCode` VARCHAR(255) DEFAULT NULL COMMENT '渠道编码',
  `faceCert` VARCHAR(255) DEFAULT '0' COMMENT '是否已人脸认证：1 是',
  `faceCompare` VARCHAR(255) DEFAULT '0' COMMENT '是否已人脸比对：1 是',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  `updateTime` DATETIME DEFAULT NULL COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_loginName` (`loginName`),
  KEY `idx_phone` (`phone`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_integral` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '获得积分的用户ID',
  `orderNumber` VARCHAR(255) DEFAULT NULL COMMENT '关联订单号',
  `orderAmt` DECIMAL(16,4) DEFAULT NULL COMMENT '关联订单交易金额',
  `type` VARCHAR(255) DEFAULT NULL COMMENT '积分类型',
  `source` VARCHAR(255) DEFAULT NULL COMMENT '积分来源',
  `integral` DECIMAL(16,4) DEFAULT NULL COMMENT '积分',
  `remark` VARCHAR(255) DEFAULT NULL COMMENT '备注',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`),
  KEY `idx_orderNumber` (`orderNumber`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_integral_use` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '使用积分的用户ID',
  `name` VARCHAR(255) DEFAULT NULL COMMENT '用途（如兑换的商品名称）',
  `integral` DECIMAL(16,4) DEFAULT NULL COMMENT '使用的积分',
  `orderNumber` VARCHAR(255) DEFAULT NULL COMMENT '关联订单号',
  `status` VARCHAR(255) DEFAULT NULL COMMENT '状态：1 待处理 2 已处理',
  `remark` VARCHAR(255) DEFAULT NULL COMMENT '备注',
  `handleTime` DATETIME DEFAULT NULL COMMENT '处理时间',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`),
  KEY `idx_orderNumber` (`orderNumber`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_multiple_remark` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '用户ID',
  `code` VARCHAR(255) DEFAULT NULL COMMENT '备注类别，如 FOLLOW_UP',
  `remark` VARCHAR(1000) DEFAULT NULL COMMENT '备注内容',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_organ` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_push_id` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '用户ID',
  `getuiClientId` VARCHAR(255) DEFAULT NULL COMMENT '个推 cid',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_reward_flow` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '获得激励的用户ID',
  `levelCode` VARCHAR(255) DEFAULT NULL COMMENT '获得激励时用户的等级编码',
  `orderNumber` VARCHAR(255) DEFAULT NULL COMMENT '产生激励的订单号',
  `consumeFee` DECIMAL(16,4) DEFAULT NULL COMMENT '订单交易金额',
  `type` INT DEFAULT NULL COMMENT '激励规则：1 规则一 2 规则二',
  `createTime` DATETIME DEFAULT NULL COMMENT '创建时间',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_reward_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL COMMENT '用户ID',
  `roleCode` VARCHAR(255) DEFAULT NULL COMMENT '角色编码',
  `areaNo` VARCHAR(255) DEFAULT NULL COMMENT '区域编码',
  `scale` DECIMAL(16,4) DEFAULT NULL COMMENT '每笔激励比例',
  PRIMARY KEY (`id`),
  KEY `idx_userId` (`userId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_wx_bank_code` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `bankName` VARCHAR(255) DEFAULT NULL,
  `bankCode` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_wx_city_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `cityName` VARCHAR(255) DEFAULT NULL COMMENT '地区名称',
  `cityCode` VARCHAR(255) DEFAULT NULL COMMENT '地区编码',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Tables of entity classes
CREATE TABLE IF NOT EXISTS `tb_pluss_account` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` VARCHAR(255) DEFAULT NULL,
  `certificateUrl` VARCHAR(512) DEFAULT NULL,
  `settleType` VARCHAR(255) DEFAULT NULL,
  `idCardId` VARCHAR(255) DEFAULT NULL,
  `bankCardId` VARCHAR(255) DEFAULT NULL,
  `channelType` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  `bak` TEXT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_app_menu` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `menu_group` VARCHAR(255) DEFAULT NULL,
  `name` VARCHAR(255) DEFAULT NULL,
  `code` VARCHAR(255) DEFAULT NULL,
  `icon` VARCHAR(512) DEFAULT NULL,
  `nav_code` VARCHAR(255) DEFAULT NULL,
  `nav_name` VARCHAR(255) DEFAULT NULL,
  `url` VARCHAR(512) DEFAULT NULL,
  `isUniapp` VARCHAR(255) DEFAULT NULL,
  `sort` INT DEFAULT NULL,
  `visible` VARCHAR(255) DEFAULT NULL,
  `isApplets` VARCHAR(255) DEFAULT NULL,
  `userName` VARCHAR(255) DEFAULT NULL,
  `path` VARCHAR(255) DEFAULT NULL,
  `create_time` DATETIME DEFAULT NULL,
  `update_time` DATETIME DEFAULT NULL,
  `isAndroidEnabled` VARCHAR(255) DEFAULT NULL,
  `isIphoneEnabled` VARCHAR(255) DEFAULT NULL,
  `androidMinVersionName` VARCHAR(255) DEFAULT NULL,
  `iosMinVersionName` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_area` (
  `f_area_no` INT NOT NULL,
  `f_area_name` VARCHAR(255) DEFAULT NULL,
  `f_aliasa` VARCHAR(255) DEFAULT NULL,
  `f_area_cups_no` INT DEFAULT NULL,
  `f_city_no` INT DEFAULT NULL,
  `f_x` VARCHAR(255) DEFAULT NULL,
  `f_y` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`f_area_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_area_city` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `type` VARCHAR(255) DEFAULT NULL,
  `areaName` VARCHAR(255) DEFAULT NULL,
  `parentAreaCode` VARCHAR(255) DEFAULT NULL,
  `areaCode` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_bank_card` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` VARCHAR(255) DEFAULT NULL,
  `bankHolder` VARCHAR(255) DEFAULT NULL,
  `bankCardNo` VARCHAR(255) DEFAULT NULL,
  `bankName` VARCHAR(255) DEFAULT NULL,
  `branchName` VARCHAR(255) DEFAULT NULL,
  `accountType` VARCHAR(255) DEFAULT NULL,
  `contactLine` VARCHAR(255) DEFAULT NULL,
  `branchProvince` VARCHAR(255) DEFAULT NULL,
  `branchCity` VARCHAR(255) DEFAULT NULL,
  `branchArea` VARCHAR(255) DEFAULT NULL,
  `bankAddressNo` VARCHAR(255) DEFAULT NULL,
  `phone` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  `imgUrl` VARCHAR(512) DEFAULT NULL,
  `licenseUrl` VARCHAR(512) DEFAULT NULL,
  `userType` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_bank_code_ys` (
  `contactLine` VARCHAR(255) DEFAULT NULL,
  `branchName` VARCHAR(255) DEFAULT NULL,
  `bankType` VARCHAR(255) DEFAULT NULL,
  `bankName` VARCHAR(255) DEFAULT NULL,
  `cityCode` VARCHAR(255) DEFAULT NULL,
  KEY `idx_contactLine` (`contactLine`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_bank_unionpay_code` (
  `f_bank_area` VARCHAR(255) DEFAULT NULL,
  `f_bank_city` VARCHAR(255) DEFAULT NULL,
  `f_cft_area_code` VARCHAR(255) DEFAULT NULL,
  `f_cft_city_code` VARCHAR(255) DEFAULT NULL,
  `f_unionpay_code` VARCHAR(64) NOT NULL,
  `f_branch_name` VARCHAR(255) DEFAULT NULL,
  `f_bank_name` VARCHAR(255) DEFAULT NULL,
  `f_x` VARCHAR(255) DEFAULT NULL,
  `f_y` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`f_unionpay_code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_cache_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `keyCode` VARCHAR(255) DEFAULT NULL,
  `appId` VARCHAR(255) DEFAULT NULL,
  `appSercet` VARCHAR(255) DEFAULT NULL,
  `accessToken` VARCHAR(255) DEFAULT NULL,
  `refreshToken` VARCHAR(255) DEFAULT NULL,
  `expires_in` BIGINT DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_bsj` (
  `deviceNo` VARCHAR(255) DEFAULT NULL,
  `imei` VARCHAR(255) DEFAULT NULL,
  `iccid` VARCHAR(255) DEFAULT NULL,
  `sim` VARCHAR(255) DEFAULT NULL,
  `snNo` VARCHAR(255) DEFAULT NULL,
  `simExpireTime` DATETIME DEFAULT NULL,
  KEY `idx_deviceNo` (`deviceNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_transfer` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `acceptUserId` BIGINT DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `transferTime` DATETIME DEFAULT NULL,
  `acceptTime` DATETIME DEFAULT NULL,
  `batchNo` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_device_voice_box` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `boxName` VARCHAR(255) DEFAULT NULL,
  `boxNo` VARCHAR(255) DEFAULT NULL,
  `buyMercName` VARCHAR(255) DEFAULT NULL,
  `buyMercId` INT DEFAULT NULL,
  `orderNo` VARCHAR(255) DEFAULT NULL,
  `actMercName` VARCHAR(255) DEFAULT NULL,
  `actMercId` INT DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_extra_level_benefit` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `maxCount` INT DEFAULT NULL,
  `useCount` INT DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_fans` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` VARCHAR(255) DEFAULT NULL,
  `logo` VARCHAR(512) DEFAULT NULL,
  `nickName` VARCHAR(255) DEFAULT NULL,
  `consumMoney` DOUBLE DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `consumAddress` VARCHAR(255) DEFAULT NULL,
  `consumTime` DATETIME DEFAULT NULL,
  `orderNumber` VARCHAR(255) DEFAULT NULL,
  `createDt` DATETIME DEFAULT CURRENT_TIMESTAMP,
  `lastMerchantCode` VARCHAR(255) DEFAULT NULL,
  `shareMoney` VARCHAR(255) DEFAULT NULL,
  `lastconsumTime` DATETIME DEFAULT NULL,
  `lastOrderNumber` VARCHAR(255) DEFAULT NULL,
  `payWay` VARCHAR(255) DEFAULT NULL,
  `isUse` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_id_card` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` VARCHAR(255) DEFAULT NULL,
  `certType` VARCHAR(255) DEFAULT NULL,
  `userType` VARCHAR(255) DEFAULT NULL,
  `certNo` VARCHAR(255) DEFAULT NULL,
  `certName` VARCHAR(255) DEFAULT NULL,
  `certStartTime` VARCHAR(255) DEFAULT NULL,
  `certEndTime` VARCHAR(255) DEFAULT NULL,
  `certAddress` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  `imgPositive` VARCHAR(512) DEFAULT NULL,
  `imgNegative` VARCHAR(512) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_img_reflect` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `localUrl` VARCHAR(512) DEFAULT NULL,
  `ossUrl` VARCHAR(512) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_invite_rate` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `number` INT DEFAULT NULL,
  `rate` DECIMAL(16,6) DEFAULT NULL,
  `actId` INT DEFAULT NULL,
  `type` VARCHAR(255) DEFAULT NULL,
  `actName` VARCHAR(255) DEFAULT NULL,
  `startTime` DATETIME DEFAULT NULL,
  `endTime` DATETIME DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_bank_card` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `bankHolder` VARCHAR(255) DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `bak` TEXT DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_merc_base_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `merchantType` VARCHAR(255) DEFAULT NULL,
  `mcc` VARCHAR(255) DEFAULT NULL,
  `mccName` VARCHAR(255) DEFAULT NULL,
  `alias` VARCHAR(255) DEFAULT NULL,
  `addressNo` VARCHAR(255) DEFAULT NULL,
  `province` VARCHAR(255) DEFAULT NULL,
  `city` VARCHAR(255) DEFAULT NULL,
  `district` VARCHAR(255) DEFAULT NULL,
  `address` VARCHAR(255) DEFAULT NULL,
  `principalPerson` VARCHAR(255) DEFAULT NULL,
  `bussAuthName` VARCHAR(255) DEFAULT NULL,
  `bussAuthNum` VARCHAR(255) DEFAULT NULL,
  `bussAuthAddress` VARCHAR(255) DEFAULT NULL,
  `bussAuthStartTime` VARCHAR(255) DEFAULT NULL,
  `bussAuthEndTime` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  `buslicType` VARCHAR(255) DEFAULT NULL,
  `frontPic` VARCHAR(512) DEFAULT NULL,
  `cashDesk` VARCHAR(512) DEFAULT NULL,
  `interior` VARCHAR(512) DEFAULT NULL,
  `notifyUrl` VARCHAR(512) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_merc_payment_channel` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `thirdStatus` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `passTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  `applicationId` VARCHAR(255) DEFAULT NULL,
  `extra` TEXT DEFAULT NULL,
  `mercName` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_merchant_rate` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `channel` INT DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  `aliRate` DECIMAL(16,6) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_jft_receipt_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `projectName` VARCHAR(255) DEFAULT NULL,
  `amount` DECIMAL(16,2) DEFAULT NULL,
  `userId` BIGINT DEFAULT NULL,
  `status` INT DEFAULT NULL,
  `createTime` DATETIME DEFAULT CURRENT_TIMESTAMP,
  `endTime` DATETIME DEFAULT NULL,
  `token` VARCHAR(255) DEFAULT NULL,
  `qrCodeUrl` VARCHAR(512) DEFAULT NULL,
  `imageUrl` VARCHAR(512) DEFAULT NULL,
  `ip` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_leshua_make_money` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `billId` VARCHAR(255) DEFAULT NULL,
  `createTime` VARCHAR(255) DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  `planAmount` DOUBLE DEFAULT NULL,
  `suspendAmount` DOUBLE DEFAULT NULL,
  `realAmount` DOUBLE DEFAULT NULL,
  `state` VARCHAR(255) DEFAULT NULL,
  `failReason` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `recreateFlag` VARCHAR(255) DEFAULT NULL,
  `settType` VARCHAR(255) DEFAULT NULL,
  `settDate` VARCHAR(255) DEFAULT NULL,
  `tag` VARCHAR(255) DEFAULT NULL,
  `bankretTime` VARCHAR(255) DEFAULT NULL,
  `bankAccount` VARCHAR(255) DEFAULT NULL,
  `bankHolder` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_level` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `level` INT DEFAULT NULL,
  `tradeMoney` DOUBLE DEFAULT NULL,
  `authCount` INT DEFAULT NULL,
  `levelName` VARCHAR(255) DEFAULT NULL,
  `rate` DOUBLE DEFAULT NULL,
  `createDt` DATETIME DEFAULT NULL,
  `logo` VARCHAR(512) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_make_money` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `billId` VARCHAR(255) DEFAULT NULL,
  `createTime` VARCHAR(255) DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  `planAmount` DOUBLE DEFAULT NULL,
  `suspendAmount` DOUBLE DEFAULT NULL,
  `realAmount` DOUBLE DEFAULT NULL,
  `state` VARCHAR(255) DEFAULT NULL,
  `failReason` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `recreateFlag` VARCHAR(255) DEFAULT NULL,
  `settType` VARCHAR(255) DEFAULT NULL,
  `settDate` VARCHAR(255) DEFAULT NULL,
  `tag` VARCHAR(255) DEFAULT NULL,
  `bankretTime` VARCHAR(255) DEFAULT NULL,
  `bankAccount` VARCHAR(255) DEFAULT NULL,
  `bankHolder` VARCHAR(255) DEFAULT NULL,
  `channelId` VARCHAR(255) DEFAULT NULL,
  `thirdStatus` VARCHAR(255) DEFAULT NULL,
  `mercFee` DOUBLE DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  `channelNo` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_mcc_info_sort` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(255) DEFAULT NULL,
  `mccCode` VARCHAR(255) DEFAULT NULL,
  `mccName` VARCHAR(255) DEFAULT NULL,
  `group` VARCHAR(255) DEFAULT NULL,
  `sort` INT DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_mcc_info_ys` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `mccCode` VARCHAR(255) DEFAULT NULL,
  `mccDesc` VARCHAR(255) DEFAULT NULL,
  `compan` VARCHAR(255) DEFAULT NULL,
  `individual` VARCHAR(255) DEFAULT NULL,
  `micro` VARCHAR(255) DEFAULT NULL,
  `type` VARCHAR(255) DEFAULT NULL,
  `mchType` VARCHAR(255) DEFAULT NULL,
  `mchTypeDesc` VARCHAR(255) DEFAULT NULL,
  `industry` VARCHAR(255) DEFAULT NULL,
  `industryDesc` VARCHAR(255) DEFAULT NULL,
  `creator` VARCHAR(255) DEFAULT NULL,
  `createTime` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_mcc_reflect` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `standard_mcc_code` VARCHAR(255) DEFAULT NULL,
  `mcc_code` VARCHAR(255) DEFAULT NULL,
  `channel_id` INT DEFAULT NULL,
  `create_time` DATETIME DEFAULT NULL,
  `update_time` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merc_order_express_detail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `orderNo` VARCHAR(255) DEFAULT NULL,
  `logisticProvider` VARCHAR(255) DEFAULT NULL,
  `expressNo` VARCHAR(255) DEFAULT NULL,
  `logistNo` VARCHAR(255) DEFAULT NULL,
  `city` VARCHAR(255) DEFAULT NULL,
  `district` VARCHAR(255) DEFAULT NULL,
  `acceptTime` DATETIME DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `empCode` VARCHAR(255) DEFAULT NULL,
  `empName` VARCHAR(255) DEFAULT NULL,
  `info` TEXT DEFAULT NULL,
  `weight` DECIMAL(16,4) DEFAULT NULL,
  `contactInfo` TEXT DEFAULT NULL,
  `questionCause` VARCHAR(255) DEFAULT NULL,
  `deliveryName` VARCHAR(255) DEFAULT NULL,
  `orgName` VARCHAR(255) DEFAULT NULL,
  `orgCode` VARCHAR(255) DEFAULT NULL,
  `orgPhone` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_bank_card` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `storeId` VARCHAR(255) DEFAULT NULL,
  `bankCardNo` VARCHAR(255) DEFAULT NULL,
  `bankAddressNo` VARCHAR(255) DEFAULT NULL,
  `bankCertName` VARCHAR(255) DEFAULT NULL,
  `bankName` VARCHAR(255) DEFAULT NULL,
  `branchName` VARCHAR(255) DEFAULT NULL,
  `accountType` VARCHAR(255) DEFAULT NULL,
  `contactLine` VARCHAR(255) DEFAULT NULL,
  `branchProvince` VARCHAR(255) DEFAULT NULL,
  `branchCity` VARCHAR(255) DEFAULT NULL,
  `branchArea` VARCHAR(255) DEFAULT NULL,
  `certType` VARCHAR(255) DEFAULT NULL,
  `certNo` VARCHAR(255) DEFAULT NULL,
  `certStartTime` VARCHAR(255) DEFAULT NULL,
  `certEndTime` VARCHAR(255) DEFAULT NULL,
  `cardHolderAddress` VARCHAR(255) DEFAULT NULL,
  `orderNo` VARCHAR(255) DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  `registerStatus` VARCHAR(255) DEFAULT NULL,
  `failReason` VARCHAR(255) DEFAULT NULL,
  `accountNo` VARCHAR(255) DEFAULT NULL,
  `wechatChannelList` TEXT DEFAULT NULL,
  `phone` VARCHAR(255) DEFAULT NULL,
  `createDt` DATETIME DEFAULT NULL,
  `updateDt` DATETIME DEFAULT NULL,
  `aisleSwitch` VARCHAR(255) DEFAULT NULL,
  `certFullPhoto` VARCHAR(512) DEFAULT NULL,
  `certBacKPhoto` VARCHAR(512) DEFAULT NULL,
  `bankCardFrontPic` VARCHAR(512) DEFAULT NULL,
  `userId` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_base_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `bindingCode` VARCHAR(255) DEFAULT NULL,
  `userId` VARCHAR(255) DEFAULT NULL,
  `aliAccount` VARCHAR(255) DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `merchantType` VARCHAR(255) DEFAULT NULL,
  `productDesc` VARCHAR(255) DEFAULT NULL,
  `aliMcc` VARCHAR(255) DEFAULT NULL,
  `mcc` VARCHAR(255) DEFAULT NULL,
  `mccName` VARCHAR(255) DEFAULT NULL,
  `alias` VARCHAR(255) DEFAULT NULL,
  `contactMobile` VARCHAR(255) DEFAULT NULL,
  `contactName` VARCHAR(255) DEFAULT NULL,
  `addressNo` VARCHAR(255) DEFAULT NULL,
  `province` VARCHAR(255) DEFAULT NULL,
  `city` VARCHAR(255) DEFAULT NULL,
  `district` VARCHAR(255) DEFAULT NULL,
  `address` VARCHAR(255) DEFAULT NULL,
  `email` VARCHAR(255) DEFAULT NULL,
  `principalMobile` VARCHAR(255) DEFAULT NULL,
  `principalCertType` VARCHAR(255) DEFAULT NULL,
  `principalCertNo` VARCHAR(255) DEFAULT NULL,
  `principalPerson` VARCHAR(255) DEFAULT NULL,
  `bussAuthName` VARCHAR(255) DEFAULT NULL,
  `bussAuthNum` VARCHAR(255) DEFAULT NULL,
  `bussAuthAddress` VARCHAR(255) DEFAULT NULL,
  `bussAuthStartTime` VARCHAR(255) DEFAULT NULL,
  `bussAuthEndTime` VARCHAR(255) DEFAULT NULL,
  `allowBankLarge` VARCHAR(255) DEFAULT NULL,
  `wxCertStatus` VARCHAR(255) DEFAULT NULL,
  `createDt` DATETIME DEFAULT CURRENT_TIMESTAMP,
  `updateDt` DATETIME DEFAULT NULL,
  `buslicType` VARCHAR(255) DEFAULT NULL,
  `isVoice` VARCHAR(255) DEFAULT NULL,
  `isPushWxMessage` VARCHAR(255) DEFAULT NULL,
  `isUnionPay` VARCHAR(255) DEFAULT NULL,
  `md5Key` VARCHAR(255) DEFAULT NULL,
  `limitPay` VARCHAR(255) DEFAULT NULL,
  `subAppId` VARCHAR(255) DEFAULT NULL,
  `appid` VARCHAR(255) DEFAULT NULL,
  `firstTradeTime` DATETIME DEFAULT NULL,
  `lastTradeTime` DATETIME DEFAULT NULL,
  `splitFlag` INT DEFAULT NULL,
  `validFlag` INT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_cash_pay_code` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `cashPlaceId` INT DEFAULT NULL,
  `payCode` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_channel_status` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `channel` INT DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `authorizationStatus` VARCHAR(255) DEFAULT NULL,
  `thirdStatus` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT CURRENT_TIMESTAMP,
  `updateTime` DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  `applicationId` VARCHAR(255) DEFAULT NULL,
  `callbackStatus` VARCHAR(255) DEFAULT NULL,
  `settlementType` VARCHAR(255) DEFAULT NULL,
  `srcMerchantNo` VARCHAR(255) DEFAULT NULL,
  `virChannelFlag` VARCHAR(255) AS (IF(`channel` = 4, 'D0', 'D1')) VIRTUAL,
  `extra` TEXT DEFAULT NULL,
  `valid` INT DEFAULT NULL,
  `mercName` VARCHAR(255) DEFAULT NULL,
  `userId` VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- mercName: the merchant's name, filled from its base info when the channel row is made
CREATE TRIGGER IF NOT EXISTS `tb_pluss_merchant_channel_status_mercName` BEFORE INSERT ON `tb_pluss_merchant_channel_status` FOR EACH ROW
  SET NEW.`mercName` = (SELECT `merchantName` FROM `tb_pluss_merchant_base_info` WHERE `merchantCode` = NEW.`merchantCode` LIMIT 1);
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_complaint_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `orderAmt` DECIMAL(16,4) DEFAULT NULL,
  `payTime` DATETIME DEFAULT NULL,
  `complaintPhone` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `orderNumber` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_image` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `photoType` VARCHAR(512) DEFAULT NULL,
  `photoUrl` VARCHAR(512) DEFAULT NULL,
  `picUrl` VARCHAR(512) DEFAULT NULL,
  `createDt` DATETIME DEFAULT NULL,
  `updateDt` DATETIME DEFAULT NULL,
  `aisleSwitch` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_income` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `storeId` VARCHAR(255) DEFAULT NULL,
  `storeName` VARCHAR(255) DEFAULT NULL,
  `dealType` INT DEFAULT NULL,
  `dealFee` DOUBLE DEFAULT NULL,
  `incomeFee` DOUBLE DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `payTypeCode` VARCHAR(255) DEFAULT NULL,
  `payTypeName` VARCHAR(255) DEFAULT NULL,
  `memberCode` VARCHAR(255) DEFAULT NULL,
  `memberName` VARCHAR(255) DEFAULT NULL,
  `memberPic` VARCHAR(512) DEFAULT NULL,
  `incomeType` VARCHAR(255) DEFAULT NULL,
  `plateformProfit` DOUBLE DEFAULT NULL,
  `promoterProfit` DOUBLE DEFAULT NULL,
  `dealStatus` INT DEFAULT NULL,
  `dealCode` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_move_records` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `startTime` DATETIME DEFAULT NULL,
  `endTime` DATETIME DEFAULT NULL,
  `token` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `ip` VARCHAR(255) DEFAULT NULL,
  `payUserId` VARCHAR(255) DEFAULT NULL,
  `payNum` INT DEFAULT NULL,
  `paySource` INT DEFAULT NULL,
  `orderNumber` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_order_split` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNumber` VARCHAR(255) DEFAULT NULL,
  `orderAmt` DECIMAL(16,2) DEFAULT NULL,
  `payTime` DATETIME DEFAULT NULL,
  `status` INT DEFAULT NULL,
  `mercOrderNo` VARCHAR(255) DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `divisionMode` VARCHAR(255) DEFAULT NULL,
  `divStatus` INT DEFAULT NULL,
  `fee` DECIMAL(16,2) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `feePayer` VARCHAR(255) DEFAULT NULL,
  `divStatusCode` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `refundAmt` DECIMAL(16,2) DEFAULT NULL,
  `notifyUrl` VARCHAR(512) DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_order_split_refund` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `orderNumber` VARCHAR(255) DEFAULT NULL,
  `mercOrderNo` VARCHAR(255) DEFAULT NULL,
  `status` INT DEFAULT NULL,
  `orderAmt` DECIMAL(16,2) DEFAULT NULL,
  `orderTime` DATETIME DEFAULT NULL,
  `refundNo` VARCHAR(255) DEFAULT NULL,
  `mercRefundNo` VARCHAR(255) DEFAULT NULL,
  `refundTime` DATETIME DEFAULT NULL,
  `notifyUrl` VARCHAR(512) DEFAULT NULL,
  `refundAmt` DECIMAL(16,2) DEFAULT NULL,
  `refundReason` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `channelRefundState` VARCHAR(255) DEFAULT NULL,
  `channelFundsState` VARCHAR(255) DEFAULT NULL,
  `channelFundsDesc` VARCHAR(255) DEFAULT NULL,
  `channelRefundNo` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_profit` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `type` VARCHAR(255) DEFAULT NULL,
  `price` DOUBLE DEFAULT NULL,
  `orderNumber` VARCHAR(255) DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `consumeFee` DOUBLE DEFAULT NULL,
  `createDt` DATETIME DEFAULT NULL,
  `orderDt` DATETIME DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `payTypeCode` VARCHAR(255) DEFAULT NULL,
  `payTypeName` VARCHAR(255) DEFAULT NULL,
  `merchantLogo` VARCHAR(512) DEFAULT NULL,
  `level` INT DEFAULT NULL,
  `merchantParentId` BIGINT DEFAULT NULL,
  `merchantParentName` VARCHAR(255) DEFAULT NULL,
  `merchantParentLogo` VARCHAR(512) DEFAULT NULL,
  `phone` VARCHAR(255) DEFAULT NULL,
  `userName` VARCHAR(255) DEFAULT NULL,
  `merchantParentLevel` VARCHAR(255) DEFAULT NULL,
  `merchantParentPhone` VARCHAR(255) DEFAULT NULL,
  `agentStaffId` VARCHAR(255) DEFAULT NULL,
  `recordDate` DATE AS (DATE(`createDt`)) PERSISTENT,
  `profitRate` INT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_rate_new` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `channel` INT DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  `wxRate` INT DEFAULT NULL,
  `aliRate` INT DEFAULT NULL,
  `bankRate` INT DEFAULT NULL,
  `bankRateLarge` INT DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_rate_new_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `channel` INT DEFAULT NULL,
  `merchantId` VARCHAR(255) DEFAULT NULL,
  `wxRate` INT DEFAULT NULL,
  `aliRate` INT DEFAULT NULL,
  `bankRate` INT DEFAULT NULL,
  `bankRateLarge` INT DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_refund_order` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `alias` VARCHAR(255) DEFAULT NULL,
  `orderNumber` VARCHAR(255) DEFAULT NULL,
  `refundNo` VARCHAR(255) DEFAULT NULL,
  `channelNo` VARCHAR(255) DEFAULT NULL,
  `payTime` DATETIME DEFAULT NULL,
  `refundTime` DATETIME DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `orderType` VARCHAR(255) DEFAULT NULL,
  `payTypeCode` VARCHAR(255) DEFAULT NULL,
  `payTypeName` VARCHAR(255) DEFAULT NULL,
  `payAmt` DECIMAL(16,2) DEFAULT NULL,
  `aisleSwitch` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `channelMercNo` VARCHAR(255) DEFAULT NULL,
  `refundAmt` DECIMAL(16,2) DEFAULT NULL,
  `mercRefundNo` VARCHAR(255) DEFAULT NULL,
  `notifyUrl` VARCHAR(512) DEFAULT NULL,
  `failMsg` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_merchant_split_setting` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `chieMerchantCode` VARCHAR(255) DEFAULT NULL,
  `chieMerchantId` VARCHAR(255) DEFAULT NULL,
  `isDivistion` VARCHAR(255) DEFAULT NULL,
  `divisionMode` VARCHAR(255) DEFAULT NULL,
  `diviMerchantCode` VARCHAR(255) DEFAULT NULL,
  `diviMerchantId` VARCHAR(255) DEFAULT NULL,
  `divAmt` DECIMAL(16,2) DEFAULT NULL,
  `divRatio` DECIMAL(16,6) DEFAULT NULL,
  `isChargeFee` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `status` INT DEFAULT NULL,
  `notifyUrl` VARCHAR(512) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_official_goods` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `goodName` VARCHAR(255) DEFAULT NULL,
  `goodDesc` VARCHAR(255) DEFAULT NULL,
  `goodPrice` DECIMAL(16,4) DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `toImgUrl` VARCHAR(512) DEFAULT NULL,
  `imgUrl` VARCHAR(512) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `isPostage` INT DEFAULT NULL,
  `postageFee` DECIMAL(16,4) DEFAULT NULL,
  `deductRule` INT DEFAULT NULL,
  `deductValue` DECIMAL(16,4) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_open_account_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `merchantName` VARCHAR(255) DEFAULT NULL,
  `orderNumber` VARCHAR(255) DEFAULT NULL,
  `orderAmt` DECIMAL(16,4) DEFAULT NULL,
  `goodCode` VARCHAR(255) DEFAULT NULL,
  `goodName` VARCHAR(255) DEFAULT NULL,
  `type` VARCHAR(255) DEFAULT NULL,
  `rewardAmt` DECIMAL(16,4) DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `rewardUserId` BIGINT DEFAULT NULL,
  `areaCode` VARCHAR(255) DEFAULT NULL,
  `areaName` VARCHAR(255) DEFAULT NULL,
  `roleCode` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `createDate` DATE AS (DATE(`createTime`)) PERSISTENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_platform_data` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `transAmt` DECIMAL(16,4) DEFAULT NULL,
  `aliAmt` DECIMAL(16,4) DEFAULT NULL,
  `wxAmt` DECIMAL(16,4) DEFAULT NULL,
  `ysfAmt` DECIMAL(16,4) DEFAULT NULL,
  `transNum` INT DEFAULT NULL,
  `aliNum` INT DEFAULT NULL,
  `wxNum` INT DEFAULT NULL,
  `ysfNum` INT DEFAULT NULL,
  `refundAmt` DECIMAL(16,4) DEFAULT NULL,
  `aliRefundAmt` DECIMAL(16,4) DEFAULT NULL,
  `wxRefundAmt` DECIMAL(16,4) DEFAULT NULL,
  `ysfRefundAmt` DECIMAL(16,4) DEFAULT NULL,
  `storeNum` INT DEFAULT NULL,
  `memberNum` INT DEFAULT NULL,
  `promoterNum` INT DEFAULT NULL,
  `profitAmt` DECIMAL(16,4) DEFAULT NULL,
  `shareAmt` DECIMAL(16,4) DEFAULT NULL,
  `fansAmt` DECIMAL(16,4) DEFAULT NULL,
  `actualAmt` DECIMAL(16,4) DEFAULT NULL,
  `operatDate` VARCHAR(255) DEFAULT NULL,
  `operateMonth` VARCHAR(7) AS (LEFT(`operatDate`, 7)) PERSISTENT,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_province` (
  `f_province_no` INT NOT NULL,
  `f_province_name` VARCHAR(255) DEFAULT NULL,
  `f_aliasp` VARCHAR(255) DEFAULT NULL,
  `f_province_cups_no` INT DEFAULT NULL,
  PRIMARY KEY (`f_province_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_sxf_mcc_info` (
  `F_ID` INT NOT NULL AUTO_INCREMENT,
  `F_mcc_code` VARCHAR(255) DEFAULT NULL,
  `F_grandpa_txt` VARCHAR(255) DEFAULT NULL,
  `F_father_txt` VARCHAR(255) DEFAULT NULL,
  `F_mcc_txt` VARCHAR(255) DEFAULT NULL,
  `F_mcc_type` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`F_ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_app` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `loginName` VARCHAR(255) DEFAULT NULL,
  `userId` BIGINT DEFAULT NULL,
  `userName` VARCHAR(255) DEFAULT NULL,
  `userType` VARCHAR(255) DEFAULT NULL,
  `staffType` INT DEFAULT NULL,
  `logo` VARCHAR(512) DEFAULT NULL,
  `level` INT DEFAULT NULL,
  `createDt` DATETIME DEFAULT NULL,
  `updateDt` DATETIME DEFAULT NULL,
  `extendProfit` DOUBLE DEFAULT NULL,
  `status` INT DEFAULT NULL,
  `fansProfit` DOUBLE DEFAULT NULL,
  `cashProfit` DOUBLE DEFAULT NULL,
  `parentId` BIGINT DEFAULT NULL,
  `agentStaffId` BIGINT DEFAULT NULL,
  `inviteNum` VARCHAR(255) DEFAULT NULL,
  `tradeMoney` DOUBLE DEFAULT NULL,
  `certReason` VARCHAR(255) DEFAULT NULL,
  `bankStatus` INT DEFAULT NULL,
  `bankReason` VARCHAR(255) DEFAULT NULL,
  `merchantCode` VARCHAR(255) DEFAULT NULL,
  `sort` INT DEFAULT NULL,
  `token` VARCHAR(255) DEFAULT NULL,
  `isVoice` VARCHAR(255) DEFAULT NULL,
  `pIdArr` TEXT DEFAULT NULL,
  `isFixedRate` VARCHAR(255) DEFAULT NULL,
  `autoAudit` VARCHAR(255) DEFAULT NULL,
  `payEcdemicSwitch` VARCHAR(255) DEFAULT NULL,
  `isMarket` VARCHAR(255) DEFAULT NULL,
  `isUnionPay` VARCHAR(255) DEFAULT NULL,
  `roleCode` VARCHAR(255) DEFAULT NULL,
  `levelCode` VARCHAR(255) DEFAULT NULL,
  `spreadFlag` VARCHAR(255) DEFAULT NULL,
  `userNo` VARCHAR(255) DEFAULT NULL,
  `typeMark` INT DEFAULT NULL,
  `areaMark` INT DEFAULT NULL,
  `jfShopKey` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_area_reward_flow` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `roleCode` VARCHAR(255) DEFAULT NULL,
  `areaFlow` DECIMAL(16,4) DEFAULT NULL,
  `rewardAmt` DECIMAL(16,4) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `createDate` DATETIME DEFAULT NULL,
  `profitDate` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_assess` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `roleCode` VARCHAR(255) DEFAULT NULL,
  `directMercNum` INT DEFAULT NULL,
  `validMercNum` INT DEFAULT NULL,
  `expireTime` DATETIME DEFAULT NULL,
  `isWhite` INT DEFAULT NULL,
  `reason` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_ip_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `regIp` VARCHAR(255) DEFAULT NULL,
  `regTime` DATETIME DEFAULT NULL,
  `auditIp` VARCHAR(255) DEFAULT NULL,
  `auditTime` DATETIME DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_level` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `roleCode` VARCHAR(255) DEFAULT NULL,
  `levelName` VARCHAR(255) DEFAULT NULL,
  `levelCode` VARCHAR(255) DEFAULT NULL,
  `rate` DECIMAL(16,6) DEFAULT NULL,
  `quota` DECIMAL(16,4) DEFAULT NULL,
  `directRate` DECIMAL(16,6) DEFAULT NULL,
  `indirectRate` DECIMAL(16,6) DEFAULT NULL,
  `t2Scale` DECIMAL(16,6) DEFAULT NULL,
  `t3Scale` DECIMAL(16,6) DEFAULT NULL,
  `dividScale` DECIMAL(16,6) DEFAULT NULL,
  `areaScale` DECIMAL(16,6) DEFAULT NULL,
  `jftRate` DECIMAL(16,6) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_manage_profit` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `parentId` INT DEFAULT NULL,
  `roleCode` VARCHAR(255) DEFAULT NULL,
  `levelCode` VARCHAR(255) DEFAULT NULL,
  `t2Flow` DECIMAL(16,4) DEFAULT NULL,
  `t3Flow` DECIMAL(16,4) DEFAULT NULL,
  `t2Profit` DECIMAL(16,4) DEFAULT NULL,
  `t3Profit` DECIMAL(16,4) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `profitDate` DATE DEFAULT NULL,
  `profitMonth` VARCHAR(255) DEFAULT NULL,
  `remark` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_profit` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `parentId` BIGINT DEFAULT NULL,
  `roleCode` VARCHAR(255) DEFAULT NULL,
  `teamTransFlow` DECIMAL(16,4) DEFAULT NULL,
  `ownTransFlow` DECIMAL(16,4) DEFAULT NULL,
  `directTransFlow` DECIMAL(16,4) DEFAULT NULL,
  `indirectTransFlow` DECIMAL(16,4) DEFAULT NULL,
  `totalProfitAmt` DECIMAL(16,4) DEFAULT NULL,
  `directProfitAmt` DECIMAL(16,4) DEFAULT NULL,
  `indirectProfitAmt` DECIMAL(16,4) DEFAULT NULL,
  `otherProfitAmt` DECIMAL(16,4) DEFAULT NULL,
  `t2ProfitAmt` DECIMAL(16,4) DEFAULT NULL,
  `t3ProfitAmt` DECIMAL(16,4) DEFAULT NULL,
  `dividProfitAmt` DECIMAL(16,4) DEFAULT NULL,
  `areaFlow` DECIMAL(16,4) DEFAULT NULL,
  `areaProfitAmt` DECIMAL(16,4) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `profitDate` DATETIME DEFAULT NULL,
  `profitMonth` VARCHAR(255) DEFAULT NULL,
  `remarks` VARCHAR(255) DEFAULT NULL,
  `levelCode` VARCHAR(255) DEFAULT NULL,
  `transNum` INT DEFAULT NULL,
  `ownTransNum` INT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_role` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `roleName` VARCHAR(255) DEFAULT NULL,
  `roleCode` VARCHAR(255) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `validFlag` INT DEFAULT NULL,
  `validTransAmt` DECIMAL(16,4) DEFAULT NULL,
  `validTransNum` INT DEFAULT NULL,
  `minNum` INT DEFAULT NULL,
  `openTime` DATETIME DEFAULT NULL,
  `protectDayNum` INT DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_task` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` INT DEFAULT NULL,
  `taskCode` VARCHAR(255) DEFAULT NULL,
  `status` VARCHAR(255) DEFAULT NULL,
  `type` VARCHAR(255) DEFAULT NULL,
  `arg0` VARCHAR(255) DEFAULT NULL,
  `arg1` VARCHAR(255) DEFAULT NULL,
  `arg2` VARCHAR(255) DEFAULT NULL,
  `arg3` VARCHAR(255) DEFAULT NULL,
  `extension` TEXT DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  `updateTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `tb_pluss_user_voice` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `userId` BIGINT DEFAULT NULL,
  `paySuccess` VARCHAR(255) DEFAULT NULL,
  `payCancel` VARCHAR(255) DEFAULT NULL,
  `memberCharge` VARCHAR(255) DEFAULT NULL,
  `memberConsume` VARCHAR(255) DEFAULT NULL,
  `deliveryOrder` VARCHAR(255) DEFAULT NULL,
  `storeOrder` VARCHAR(255) DEFAULT NULL,
  `urge` VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DDL needed by mapper XML (MariaDB)
-- AliMccMapper.queryMccCode: 随行付 MCC 到支付宝 MCC 的映射表（entity/AliMcc 无 BaseMapper，表尚无）；mccCodeSxf 为随行付 MCC
-- onboard: the inherited /merchantPlugin/list orders by createTime
ALTER TABLE `tb_pluss_merchant_plugin` ADD COLUMN IF NOT EXISTS `createTime` DATETIME DEFAULT CURRENT_TIMESTAMP;
-- onboard: AliMccMapper.queryMccCode (saveMerchantBaseInfoV2, saveMerchantUser) maps the SXF MCC to the Alipay MCC
CREATE TABLE IF NOT EXISTS `tb_pluss_ali_mcc` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `mccCode` VARCHAR(64) DEFAULT NULL COMMENT '支付宝MCC',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
ALTER TABLE `tb_pluss_ali_mcc` ADD COLUMN IF NOT EXISTS `mccCodeSxf` VARCHAR(64) DEFAULT NULL COMMENT '随行付MCC';
-- AppMenuMapper.getByNavCode*: 菜单与可见用户类型的对应（每行一个菜单 + 一个 userApp.userType）
ALTER TABLE `tb_pluss_app_menu_user_type` ADD COLUMN IF NOT EXISTS `menuId` BIGINT DEFAULT NULL COMMENT 'tb_pluss_app_menu.id';
ALTER TABLE `tb_pluss_app_menu_user_type` ADD COLUMN IF NOT EXISTS `userType` VARCHAR(64) DEFAULT NULL COMMENT '用户类型';
-- DeviceMerchantBuyMapper.deviceOrderShowPage: 订单创建时间（DeviceMerchantBuyVO.createDt），插入时自动取当前时间
ALTER TABLE `tb_pluss_device_merchant_buy` ADD COLUMN IF NOT EXISTS `createDt` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间';

-- DDL needed by mapper XML (MariaDB)
-- Articles (活动资讯/文章) whose unread counts NoticeReadRecordMapper reports; no entity class maps this table.
CREATE TABLE IF NOT EXISTS `tb_pluss_event_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `type` VARCHAR(64) DEFAULT NULL COMMENT '文章类型',
  `title` VARCHAR(255) DEFAULT NULL,
  `content` TEXT DEFAULT NULL,
  `url` VARCHAR(512) DEFAULT NULL,
  `createTime` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Dispatch type of a store (一键派单), set by MerchantStoreMapper.pesUpdateMerchantStore.
ALTER TABLE `tb_pluss_merchant_store` ADD COLUMN IF NOT EXISTS `pesType` VARCHAR(32) DEFAULT NULL;
-- pay: NotifyMessageServiceImpl.sendNotifyMessage records that the downstream merchant took the pay notify
ALTER TABLE tb_pluss_merchant_order ADD COLUMN IF NOT EXISTS `mercNotifyStatus` VARCHAR(32) DEFAULT NULL;
-- shop: DeviceMerchantBuyMapper.deviceOrderShowPage reads the order's creation time
ALTER TABLE `tb_pluss_device_merchant_buy` ADD COLUMN IF NOT EXISTS `createDt` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间';
-- shop: the JFT bank card's columns that entity JftBankCard maps (mercInfo, saveBankCard)
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `bankCardNo` VARCHAR(64) DEFAULT NULL;
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `bankName` VARCHAR(255) DEFAULT NULL;
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `branchName` VARCHAR(255) DEFAULT NULL;
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `contactLine` VARCHAR(64) DEFAULT NULL;
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `branchProvince` VARCHAR(255) DEFAULT NULL;
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `branchCity` VARCHAR(255) DEFAULT NULL;
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `branchArea` VARCHAR(255) DEFAULT NULL;
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `phone` VARCHAR(64) DEFAULT NULL;
ALTER TABLE `tb_pluss_jft_bank_card` ADD COLUMN IF NOT EXISTS `imgUrl` VARCHAR(512) DEFAULT NULL;
-- shop: dictionary rows saved by the app (DeviceGoodsServiceImpl.saveOrUpdate adds a DEVICE_TYPE entry) carry no id; the table gives one
ALTER TABLE `tb_pluss_dict` MODIFY `id` VARCHAR(64) NOT NULL DEFAULT (UUID());
-- The return's express number that /mercOrderDetail/refundExpressNo stores on the order line.
ALTER TABLE `tb_pluss_merc_order_detail` ADD COLUMN IF NOT EXISTS `refundExpressNo` VARCHAR(64) DEFAULT NULL;
