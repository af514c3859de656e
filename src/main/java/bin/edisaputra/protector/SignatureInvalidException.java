package bin.edisaputra.protector;

/**
 * Triggered when the signature of the APK does not match the expected one.
 */
class SignatureInvalidException extends RuntimeException {

    private String EDISAPUTRA;
    /** Construct a SignatureInvalidException with an explanation. */
    public SignatureInvalidException(String explanation) {
        super(explanation);
    }
}
