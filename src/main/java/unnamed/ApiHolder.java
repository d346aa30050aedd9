/*
 * Holds one ApiSpec, set once at construction and exposed as a final public field.
 */
package unnamed;

public final class ApiHolder {
    public final ApiSpec api;

    public ApiHolder(ApiSpec apiSpec) {
        this.api = apiSpec;
    }
}
