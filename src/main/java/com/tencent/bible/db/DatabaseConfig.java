/*
 * Holds the callbacks, database name and class loader passed to the constructor. The name and
 * loader are read back through getters, and no field is reassigned after construction.
 */
package com.tencent.bible.db;

/**
 * 数据库配置：回调、数据库名和类加载器
 */
public class DatabaseConfig {
    private DatabaseCallbacks callbacks;
    private String name;
    private ClassLoader classLoader;

    public DatabaseConfig(final DatabaseCallbacks callbacks, final String name, final ClassLoader classLoader) {
        this.callbacks = callbacks;
        this.name = name;
        this.classLoader = classLoader;
    }

    /**
     * 获取数据库名
     *
     * @return 名字
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获取加载的类加载器
     *
     * @return 类加载器
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
