/*
 * Captures ArrayList<AssetDto> as a Gson TypeToken so that generic lists can be deserialized.
 */
package com.wb.player.main

import com.google.gson.reflect.TypeToken
import download.AssetDto
import java.util.ArrayList

private class AssetDtoListType : TypeToken<ArrayList<AssetDto>>()
