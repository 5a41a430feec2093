package androidx.databinding;

/**
 * The data binding component, which Gradle's data binding compiler normally generates; this app
 * declares no binding adapters needing an instance, so it has no members.
 */
public interface DataBindingComponent {
}
