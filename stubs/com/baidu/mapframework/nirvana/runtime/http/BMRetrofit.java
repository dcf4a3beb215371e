// Stand-in for the app HTTP layer (BMRetrofit): not reached on the start path, so it stays empty.
package com.baidu.mapframework.nirvana.runtime.http;

public class BMRetrofit {
}
