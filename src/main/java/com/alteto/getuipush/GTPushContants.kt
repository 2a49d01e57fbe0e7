package com.alteto.getuipush

class GTPushContants private constructor() {

    init {
        // Throwing here keeps even reflective construction from creating an instance; only the
        // companion constants are meant for use.
        throw Error("不能初始化该类！")
    }

    companion object {
        /**
         * SharedPreferences 存储 getui push clientId 的key
         */
        const val SP_GETUI_PUSH_CID = "sp_getui_push_cid"
    }

}
