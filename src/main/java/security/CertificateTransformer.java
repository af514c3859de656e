/*
 * Contract that maps one X509Certificate to the certificate it returns in its place.
 */
package security;

import java.security.cert.X509Certificate;

public abstract interface CertificateTransformer {
    public abstract X509Certificate transformCertificate(X509Certificate value);
}
