/*
 * Holds user details built through a nested Builder, which the widget's setUserInfo checks for
 * name, email and phone.
 */
package widget;

/**
 * Fields are final once built. The Builder sets name, email and phone; externalId stays null.
 */
public class UserInfo {
    private final String name;
    private final String email;
    private final String phone;
    private final String externalId;

    public String getEmail() {
        return email;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    private UserInfo(Builder builder) {
        email = builder.email;
        name = builder.name;
        phone = builder.phone;
        externalId = builder.externalId;
    }

    @Override
    public String toString() {
        // Null fields print as null. For example, info built with only name x shows x, null, an
        // empty phone, and null.
        return "HFCUserInfo: " + getName() + ", " + getEmail() + ", " + getPhone() + ", " + getExternalId();
    }

    public static class Builder {
        private String email;
        private String name;
        /**
         * Phone defaults to empty rather than null, which setUserInfo treats as no phone and skips
         * its check.
         */
        private String phone = "";
        private String externalId;

        /**
         * Each build copies the builder's current values, so one builder can produce several
         * infos.
         */
        public UserInfo build() {
            return new UserInfo(this);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }
    }
}
