package com.baidu.baidumaps.entry.redirect;

public class PageRedirector {
}
