/*
 * Holds one group of a sales structure: its name, its level, an optional parent group, the outlets
 * and users assigned to it, and a path string. Field annotations mark which values are stored and
 * synchronized, with name and level declared non-nullable, and the class annotation names the
 * pull, push and delete endpoints. Identity rests on the inherited uuid, so equals and hashCode
 * agree without regard to case.
 */
package com.sysatec.tangio.salesstructure;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.user.User;

import java.util.List;

@Entity @Internationalizable
@Synchronizable(isInitializingData = true, 
				pullUri = "api/sync/v2/token/pull/salesStructureGroup",
				updateUri="api/sync/v2/token/push/salesStructureGroup",
				deleteUri = "api/sync/v2/token/delete/salesStructureGroup" 
)
public class SalesStructureGroup extends AbstractEntity
{
	public static final String SALES_STRUCT_UUID = "sales_struct_uuid";

    @Synchronizable
    @Persisted(nullable = false)
	private String name;

    @Synchronizable
    @Persisted(belongsToCurrentEntity = true)
	private List<Outlet> outlets;

    /**
     * Pointing at another group of the same type lets groups nest into a hierarchy.
     */
    @Synchronizable
    @Persisted
	private SalesStructureGroup parent;

    @Synchronizable
    @Persisted(nullable = false)
	private SalesStructureLevel salesStructureLevel;

    @Synchronizable
    @Persisted(belongsToCurrentEntity = true)
	private List<User> users;

    @Persisted
    @Synchronizable
    private String path;

	@Override
	public boolean equals(final Object obj) {
		if ( obj == this ) return true;
		boolean sameObject = false;
		if ( obj != null && obj instanceof SalesStructureGroup ) {
			// Groups match only by uuid, compared ignoring case; while this uuid is null a group
			// matches only itself, and name, level, parent and members play no part.
			if( uuid != null && uuid.equalsIgnoreCase(((AbstractEntity)obj).getUuid()) ) sameObject = true;
		}
		return sameObject;
	}

	@Override  
	public int hashCode() {
		int code = super.hashCode();
		// Lowercasing with the root locale keeps hashes equal for uuids that equals treats as
		// equal: "ABC" and "abc" both yield 85 plus the hash of "abc". Without a uuid, the
		// inherited hash plus 85 is used.
		code = 85 + ( ( getUuid() == null ) ? code : uuid.toLowerCase(java.util.Locale.ROOT).hashCode() );
		return code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the held list itself, so changes a caller makes to it alter this group's outlets.
	 */
	public List<Outlet> getOutlets() {
		return outlets;
	}

	public void setOutlets(List<Outlet> outlets) {
		this.outlets = outlets;
	}

	public SalesStructureGroup getParent() {
		return parent;
	}

	public void setParent(SalesStructureGroup parent) {
		this.parent = parent;
	}

	public SalesStructureLevel getSalesStructureLevel() {
		return salesStructureLevel;
	}

	public void setSalesStructureLevel(SalesStructureLevel salesStructureLevel) {
		this.salesStructureLevel = salesStructureLevel;
	}

	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
