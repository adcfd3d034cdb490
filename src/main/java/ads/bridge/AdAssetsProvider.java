/*
 * Binder interface exposing a template ID, its template data and a list of zzbdt assets.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdt;

import java.util.List;

public interface AdAssetsProvider extends IInterface {
    public String getTemplateId();
    public String getTemplateData();
    public List<zzbdt> getAssets();
}
