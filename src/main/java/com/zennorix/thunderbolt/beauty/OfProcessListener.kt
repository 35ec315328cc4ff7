/*
 * A callback that receives a ProcessStatus value from processing.
 */
package com.zennorix.thunderbolt.beauty

interface OfProcessListener {

    fun onProcessStatus(status: ProcessStatus)

}
