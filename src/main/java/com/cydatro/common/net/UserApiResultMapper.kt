package com.cydatro.common.net

import com.cydatro.pojo.response.ApiResult
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.functions.Function
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Turns a result's JSON data into T. T is read from the subclass's declaration, so use it as an
 * anonymous subclass: object : UserApiResultMapper<PrivacyAgreement>() {}.
 */
abstract class UserApiResultMapper<T> : Function<ApiResult<JsonElement>, T> {
    private val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    override fun apply(t: ApiResult<JsonElement>): T = Gson().fromJson(t.data, type)
}
