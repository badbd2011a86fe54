package com.cydatro.pojo.response;

import com.google.gson.JsonElement;

/**
 * A page of recommended cells: data is a Tangram cell array.
 */
public class HomePageRecommendApiResult extends ApiResult<JsonElement> {
}
