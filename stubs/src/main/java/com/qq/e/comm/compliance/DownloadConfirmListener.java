// Stand-in for Tencent GDT: the download-confirm listener type; the stand-in keeps it and never asks for a confirmation.
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
