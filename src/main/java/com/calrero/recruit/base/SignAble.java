/*
 * Packs independent flags into one signature int: the low eight bits hold a module type, and bit
 * 0x100 marks a root task, so each helper masks out only its own bits.
 */
package com.calrero.recruit.base;

public interface SignAble {

    /**
     * 模块标记位掩码 0xFF
     */
    int MODULE_TAG = 0x000000FF;

    int getSignature();

    /**
     * 不同的signature，可正交使用不同位，以确保Tag，Module各自正常运行
     */
    final class TaskTag {
        /**
         * 标记任务是否为栈底任务
         */
        public static final int TAG_ROOT_TASK = 0x00000100;

        public static boolean isRootTask(SignAble signAble) {
            // Example: signature 0x101 gives 0x101 & 0x100 = 0x100, so this is a root task.
            return (signAble.getSignature() & TAG_ROOT_TASK) == TAG_ROOT_TASK;
        }
    }

    final class ModuleType {
        /**
         * 取模模块
         */
        public static final int MODULE_DEFAULT = 0x00;
        public static final int MODULE_AUTH = 0x0001;
        public static final int MODULE_MAIN = 0x0002;

        private ModuleType() {
        }

        public static int getModuleType(SignAble signAble) {
            // Keeps only the low byte; for 0x101 the module type is 0x01.
            return signAble.getSignature() & MODULE_TAG;
        }

        public static boolean isAuthModule(SignAble signAble) {
            // Tests the 0x01 bit alone, so module value 0x03 also counts as an auth module.
            return (signAble.getSignature() & MODULE_AUTH) == MODULE_AUTH;
        }

    }

}
