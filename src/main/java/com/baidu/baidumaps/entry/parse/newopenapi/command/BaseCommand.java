package com.baidu.baidumaps.entry.parse.newopenapi.command;

public class BaseCommand {
}
