/*
 * Log sink contract: append events, flush them, and report a console, logcat or file type.
 */
package com.baidu.mapframework.common.logger;

public abstract interface Appender
{
  public abstract void append(LogEvent event);

  public abstract void flush();

  public abstract Type getType();

  public static enum Type
  {
   CONSOLE, LOGCAT, FILE;

  }
}
