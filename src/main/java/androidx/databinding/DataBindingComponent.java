package androidx.databinding;

/** Generated per app by the databinding compiler (the library only references it); the app's binding adapters are static, so it is empty. */
public interface DataBindingComponent {
}
