package jp.pioneer.mbg.pioneerkit;

/**
 * Stand-in for the Pioneer kit's certification record: the app's vendor, package and certificate.
 */
public class ExtCertifiedInfo {
    private final String vendor;
    private final String packageName;
    private final String certificate;

    public ExtCertifiedInfo(String vendor, String packageName, String certificate) {
        this.vendor = vendor;
        this.packageName = packageName;
        this.certificate = certificate;
    }

    public String getVendor() {
        return vendor;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCertificate() {
        return certificate;
    }
}
