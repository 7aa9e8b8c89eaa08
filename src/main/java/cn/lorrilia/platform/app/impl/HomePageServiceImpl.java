/*
 * Registers an empty HomePageService implementation as a Spring service.
 */
package cn.lorrilia.platform.app.impl;

import cn.lorrilia.platform.app.HomePageService;

import org.springframework.stereotype.Service;

@Service
public class HomePageServiceImpl implements HomePageService {
}
