// 广告SDK的替身（stand-in），不是真正的SDK
package com.anythink.core.api

/**
 * Empty in this stub, unlike the SDK class, which carries ad details.
 */
class ATAdInfo

class AdError(val code: String, val desc: String)
