package signing;

/** Builds a Message; after build, copyOnWrite gives the next writes a fresh copy. */
public class Builder {
    public Message instance;
    public boolean built;

    public Builder(Message instance) {
        this.instance = instance;
    }

    public Message build() {
        built = true;
        return instance;
    }

    public void copyOnWrite() {
        if (built) {
            instance = instance.copy();
            built = false;
        }
    }
}
