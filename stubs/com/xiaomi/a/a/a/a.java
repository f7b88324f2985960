// Stand-in for the Xiaomi push SDK's logger interface, under the name its callers use.
package com.xiaomi.a.a.a;

public interface a {

    void a(String content, Throwable t);

    void a(String content);
}
