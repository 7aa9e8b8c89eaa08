/*
 * Declares an empty REST controller that maps no requests.
 */
package cn.lorrilia.platform.controller;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class NoticePageController {
}
