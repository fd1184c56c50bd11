// Stand-in for greenDAO 2.2 (de.greenrobot.dao.identityscope.IdentityScopeType): named by generated DaoMaster/DaoSession code.
package de.greenrobot.dao.identityscope;

public enum IdentityScopeType {
    Session, None
}
