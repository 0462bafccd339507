package com.garneto.main.data.net.datamappers

/**
 * 定义一个泛型接口IMapper，用于数据映射。
 *
 * @param <From> 源数据类型，代表需要映射的原始数据类型。
 * @param <To> 目标数据类型, 代表映射后输出的数据类型。
 */
interface IMapper<From, To> {

    /**
     * map方法负责将从类型From转换到类型To。
     *
     * @param from 需要进行映射转换的源数据。
     * @return 映射转换后的数据到目标类型To。
     */
    fun map(from: From): To
}
