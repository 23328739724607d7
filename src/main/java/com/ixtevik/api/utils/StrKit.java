package com.ixtevik.api.utils;

/**
 * 字符串工具，沿用JFinal的StrKit
 */
public class StrKit extends com.jfinal.kit.StrKit {

}
