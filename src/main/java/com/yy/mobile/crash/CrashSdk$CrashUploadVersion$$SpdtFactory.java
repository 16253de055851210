/*
 * Picks the CrashUploadVersion implementation for the flavor that Spdt reports as current. XIAOMI
 * yields XiaoMiVersion, MEIPAI yields MeiPaiMiVersion, and any other flavor falls back to
 * DefaultVersion.
 */
package com.yy.mobile.crash;

import com.unionyy.mobile.spdt.Spdt;
import com.unionyy.mobile.spdt.SpdtExpectToActualFactory;
import com.unionyy.mobile.spdt.annotation.MEIPAI;
import com.unionyy.mobile.spdt.annotation.SpdtFlavor;
import com.unionyy.mobile.spdt.annotation.SpdtKeep;
import com.unionyy.mobile.spdt.annotation.XIAOMI;

import org.jetbrains.annotations.Nullable;

@SpdtKeep
public final class CrashSdk$CrashUploadVersion$$SpdtFactory implements SpdtExpectToActualFactory<CrashSdk.CrashUploadVersion> {
  @Override
  @Nullable
  public CrashSdk.CrashUploadVersion create() {
    // Matching uses exact class identity, so a subclass of XIAOMI or MEIPAI would get the default.
    Class<? extends SpdtFlavor> flavorCls = Spdt.currentFlavor().getClass();
    if (flavorCls == XIAOMI.class) {
      return new CrashSdk.XiaoMiVersion();
    } else if (flavorCls == MEIPAI.class) {
      return new CrashSdk.MeiPaiMiVersion();
    }
    return new CrashSdk.DefaultVersion();
  }
}
