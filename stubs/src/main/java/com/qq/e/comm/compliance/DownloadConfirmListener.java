// Stand-in for Tencent GDT: the download-confirm listener type, kept and never asked.
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
