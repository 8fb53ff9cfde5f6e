/*
 * Implementers receive each app-wide event as an already-built quasalio object, one method per
 * event kind.
 */
package appUtil;

import quasalio.AppBarrage;
import quasalio.UserOtherLogin;

/**
 * App-wide callbacks: barrages to every user and a login of the same user elsewhere.
 */
public interface AppCompleteListener {
    void barrage(AppBarrage appBarrage);

    void userOtherLogin(UserOtherLogin userOtherLogin);
}
