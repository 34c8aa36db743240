/*
 * Holds one custom permission name as a string constant.
 */
package com.zentevia.fc_app;

public final class Manifest {
    public static final class permission {
        public static final String fc_app = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.ynlk.fc_app";
    }
}
