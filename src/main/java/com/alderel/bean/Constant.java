/*
 * Holds project constants as static final strings.
 */
package com.alderel.bean;

/**
 * 项目常量
 */
public class Constant {

    public static  final  String LANGUAGE_SWITCHING_CLOSE="language_switching_close";




}
