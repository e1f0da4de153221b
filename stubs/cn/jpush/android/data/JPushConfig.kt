// Stand-in for the JPush SDK's config.
package cn.jpush.android.data

class JPushConfig {
  var appKey: String? = null

  fun setjAppKey(key: String?) { appKey = key }
}
