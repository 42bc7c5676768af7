/*
 * Converts User entities to and from three forms: rows of an Android database cursor, maps of
 * property values, and single fields addressed by name. populate(Cursor) reads each known column
 * only when the cursor has it. It turns integer flags into booleans, epoch-millisecond longs into
 * Dates, enum names into DataOriginationTypeEnum constants, and client and outlet strings into
 * entity instances. getFieldValues goes the other way, using the same encodings, so its output
 * matches what populate(Cursor) decodes. getFields, getFieldValue, setFieldValue and populate(Map)
 * share one list of field names and types, so a field added to one needs adding to the others. The
 * lists roles, credentials and salesStructureGroups appear only in the map-based and by-name
 * methods, not in the cursor read.
 */
package com.sysatec.tangio.user;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.Outlet;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state, so all conversion logic sits in the methods below and one instance can serve any
 * number of User objects.
 */
public class QUser implements QClass<User> {


    public QUser() {
    }

    @Override
    public void populate(Cursor c, User entity, ObjectMapper mapper) throws Exception {
       if (c.getColumnIndex( "email" ) != -1)
       {
          entity.setEmail( c.getString( c.getColumnIndex( "email" ) ) );
       }

       if (c.getColumnIndex( "firstName" ) != -1)
       {
          entity.setFirstName( c.getString( c.getColumnIndex( "firstName" ) ) );
       }

       if (c.getColumnIndex( "middleName" ) != -1)
       {
          entity.setMiddleName( c.getString( c.getColumnIndex( "middleName" ) ) );
       }

       if (c.getColumnIndex( "lastName" ) != -1)
       {
          entity.setLastName( c.getString( c.getColumnIndex( "lastName" ) ) );
       }

       if (c.getColumnIndex( "description" ) != -1)
       {
          entity.setDescription( c.getString( c.getColumnIndex( "description" ) ) );
       }

       if (c.getColumnIndex( "phoneNumber" ) != -1)
       {
          entity.setPhoneNumber( c.getString( c.getColumnIndex( "phoneNumber" ) ) );
       }

       // Flags are stored as integers and only the value 1 counts as true. A stored 0 or 2 both
       // give false.
       if (c.getColumnIndex( "isEnabled" ) != -1)
       {
          entity.setIsEnabled( c.getInt( c.getColumnIndex( "isEnabled" ) ) == 1 );
       }

       if (c.getColumnIndex( "isAccountExpired" ) != -1)
       {
          entity.setIsAccountExpired( c.getInt( c.getColumnIndex( "isAccountExpired" ) ) == 1 );
       }

       if (c.getColumnIndex( "isAccountLocked" ) != -1)
       {
          entity.setIsAccountLocked( c.getInt( c.getColumnIndex( "isAccountLocked" ) ) == 1 );
       }

       if (c.getColumnIndex( "isPasswordExpired" ) != -1)
       {
          entity.setIsPasswordExpired( c.getInt( c.getColumnIndex( "isPasswordExpired" ) ) == 1 );
       }

       // Dates are stored as epoch milliseconds, so a stored 1000 becomes a Date one second after
       // the epoch. The isNull test means a NULL column leaves the entity's lockedDate untouched
       // instead of building a Date from it.
       if (c.getColumnIndex( "lockedDate" ) != -1 && !c.isNull( c.getColumnIndex( "lockedDate" ) ))
       {
          entity.setLockedDate( new Date(c.getLong( c.getColumnIndex( "lockedDate" ) )) );
       }

       // Unlike the date columns, no isNull test comes before this integer read.
       if (c.getColumnIndex( "failedAuthenticationAttempts" ) != -1)
       {
          entity.setFailedAuthenticationAttempts( c.getInt( c.getColumnIndex( "failedAuthenticationAttempts" ) ) );
       }

       // The isAssignableFrom test depends only on the classes, not on the row. When it holds, the
       // column's string is passed to createEntityInstance to build a Client. A NULL column sets
       // the client to null, whereas a NULL date column leaves the old value in place.
       if (c.getColumnIndex( "client" ) != -1 && Entity.class.isAssignableFrom( Client.class ))
       {
          if (!c.isNull( c.getColumnIndex( "client" ) ))
          {
             entity.setClient(Client.createEntityInstance( Client.class, c.getString( c.getColumnIndex( "client" ) ) ));
          } else {
               entity.setClient(null);
             }
       }

       if (c.getColumnIndex( "salesStructureGroupPath" ) != -1)
       {
          entity.setSalesStructureGroupPath( c.getString( c.getColumnIndex( "salesStructureGroupPath" ) ) );
       }

       if (c.getColumnIndex( "startTrackingTime" ) != -1)
       {
          entity.setStartTrackingTime( c.getInt( c.getColumnIndex( "startTrackingTime" ) ) );
       }

       if (c.getColumnIndex( "endTrackingTime" ) != -1)
       {
          entity.setEndTrackingTime( c.getInt( c.getColumnIndex( "endTrackingTime" ) ) );
       }

       if (c.getColumnIndex( "isTrackingActive" ) != -1)
       {
          entity.setIsTrackingActive( c.getInt( c.getColumnIndex( "isTrackingActive" ) ) == 1 );
       }

       // Follows the same pattern as client: a non-NULL string becomes an Outlet through
       // createEntityInstance, and a NULL column sets the outlet to null.
       if (c.getColumnIndex( "outlet" ) != -1 && Entity.class.isAssignableFrom( Outlet.class ))
       {
          if (!c.isNull( c.getColumnIndex( "outlet" ) ))
          {
             entity.setOutlet(Outlet.createEntityInstance( Outlet.class, c.getString( c.getColumnIndex( "outlet" ) ) ));
          } else {
               entity.setOutlet(null);
             }
       }

       // Creation and update times use the same millisecond encoding and NULL handling as
       // lockedDate.
       if (c.getColumnIndex( "dateCreated" ) != -1 && !c.isNull( c.getColumnIndex( "dateCreated" ) ))
       {
          entity.setDateCreated( new Date(c.getLong( c.getColumnIndex( "dateCreated" ) )) );
       }

       if (c.getColumnIndex( "dateUpdated" ) != -1 && !c.isNull( c.getColumnIndex( "dateUpdated" ) ))
       {
          entity.setDateUpdated( new Date(c.getLong( c.getColumnIndex( "dateUpdated" ) )) );
       }

       if (c.getColumnIndex( "createdByUserId" ) != -1)
       {
          entity.setCreatedByUserId( c.getString( c.getColumnIndex( "createdByUserId" ) ) );
       }

       if (c.getColumnIndex( "updatedByUserId" ) != -1)
       {
          entity.setUpdatedByUserId( c.getString( c.getColumnIndex( "updatedByUserId" ) ) );
       }

       // Version and mrpPrimaryKey are read with getLong, matching the Long types that getFields
       // lists for them.
       if (c.getColumnIndex( "version" ) != -1)
       {
          entity.setVersion( c.getLong( c.getColumnIndex( "version" ) ) );
       }

       if (c.getColumnIndex( "mrpPrimaryKey" ) != -1)
       {
          entity.setMrpPrimaryKey( c.getLong( c.getColumnIndex( "mrpPrimaryKey" ) ) );
       }

       // The column holds the constant's name, which is the form getFieldValues writes with
       // name(). valueOf is case-sensitive and throws IllegalArgumentException for text that
       // matches no constant, and that exception leaves populate.
       if (c.getColumnIndex( "dataOriginationType" ) != -1)
       {
          if (!c.isNull( c.getColumnIndex( "dataOriginationType" ) ))
          {
             entity.setDataOriginationType(DataOriginationTypeEnum.valueOf( c.getString( c.getColumnIndex( "dataOriginationType" ) ) ));
          } else {
               entity.setDataOriginationType(null);
             }
       }

       // _id is read as an int, although getFieldValues writes it widened to a long.
       if (c.getColumnIndex( "_id" ) != -1)
       {
          entity.set_id( c.getInt( c.getColumnIndex( "_id" ) ) );
       }

       if (c.getColumnIndex( "uuid" ) != -1)
       {
          entity.setUuid( c.getString( c.getColumnIndex( "uuid" ) ) );
       }

    }

    @Override
    public void populate(Map<String, Object> properties, User entity) {
    entity.setEmail ((String) properties.get( "email" ));
		entity.setFirstName ((String) properties.get( "firstName" ));
		entity.setMiddleName ((String) properties.get( "middleName" ));
		entity.setLastName ((String) properties.get( "lastName" ));
		entity.setDescription ((String) properties.get( "description" ));
		entity.setPhoneNumber ((String) properties.get( "phoneNumber" ));
		entity.setIsEnabled ((Boolean) properties.get( "isEnabled" ));
		entity.setIsAccountExpired ((Boolean) properties.get( "isAccountExpired" ));
		entity.setIsAccountLocked ((Boolean) properties.get( "isAccountLocked" ));
		entity.setIsPasswordExpired ((Boolean) properties.get( "isPasswordExpired" ));
		entity.setLockedDate ((Date) properties.get( "lockedDate" ));
		entity.setFailedAuthenticationAttempts ((Integer) properties.get( "failedAuthenticationAttempts" ));
		// Lists are cast to the raw List type, so their element types are not checked here.
		entity.setRoles ((List) properties.get( "roles" ));
		entity.setCredentials ((List) properties.get( "credentials" ));
		entity.setClient ((Client) properties.get( "client" ));
		entity.setSalesStructureGroups ((List) properties.get( "salesStructureGroups" ));
		entity.setSalesStructureGroupPath ((String) properties.get( "salesStructureGroupPath" ));
		entity.setStartTrackingTime ((Integer) properties.get( "startTrackingTime" ));
		entity.setEndTrackingTime ((Integer) properties.get( "endTrackingTime" ));
		entity.setIsTrackingActive ((Boolean) properties.get( "isTrackingActive" ));
		entity.setOutlet ((Outlet) properties.get( "outlet" ));
		entity.setDateCreated ((Date) properties.get( "dateCreated" ));
		entity.setDateUpdated ((Date) properties.get( "dateUpdated" ));
		entity.setCreatedByUserId ((String) properties.get( "createdByUserId" ));
		entity.setUpdatedByUserId ((String) properties.get( "updatedByUserId" ));
		entity.setVersion ((Long) properties.get( "version" ));
		entity.setMrpPrimaryKey ((Long) properties.get( "mrpPrimaryKey" ));
		entity.setDataOriginationType ((DataOriginationTypeEnum) properties.get( "dataOriginationType" ));
		entity.set_id ((Integer) properties.get( "_id" ));
		entity.setUuid ((String) properties.get( "uuid" ));
 
    }

    @Override
    public void setFieldValue(String fieldName, Object value, User instance) {
         if ("email".equalsIgnoreCase( fieldName ))
            {
               instance.setEmail( (String) value );
            }
          if ("firstName".equalsIgnoreCase( fieldName ))
            {
               instance.setFirstName( (String) value );
            }
          if ("middleName".equalsIgnoreCase( fieldName ))
            {
               instance.setMiddleName( (String) value );
            }
          if ("lastName".equalsIgnoreCase( fieldName ))
            {
               instance.setLastName( (String) value );
            }
          if ("description".equalsIgnoreCase( fieldName ))
            {
               instance.setDescription( (String) value );
            }
          if ("phoneNumber".equalsIgnoreCase( fieldName ))
            {
               instance.setPhoneNumber( (String) value );
            }
          if ("isEnabled".equalsIgnoreCase( fieldName ))
            {
               instance.setIsEnabled( (Boolean) value );
            }
          if ("isAccountExpired".equalsIgnoreCase( fieldName ))
            {
               instance.setIsAccountExpired( (Boolean) value );
            }
          if ("isAccountLocked".equalsIgnoreCase( fieldName ))
            {
               instance.setIsAccountLocked( (Boolean) value );
            }
          if ("isPasswordExpired".equalsIgnoreCase( fieldName ))
            {
               instance.setIsPasswordExpired( (Boolean) value );
            }
          if ("lockedDate".equalsIgnoreCase( fieldName ))
            {
               instance.setLockedDate( (Date) value );
            }
          if ("failedAuthenticationAttempts".equalsIgnoreCase( fieldName ))
            {
               instance.setFailedAuthenticationAttempts( (Integer) value );
            }
          // Raw List casts accept any list, whatever its element type.
          if ("roles".equalsIgnoreCase( fieldName ))
            {
               instance.setRoles( (List) value );
            }
          if ("credentials".equalsIgnoreCase( fieldName ))
            {
               instance.setCredentials( (List) value );
            }
          // Takes a Client object, not the string that populate(Cursor) reads from the client
          // column.
          if ("client".equalsIgnoreCase( fieldName ))
            {
               instance.setClient( (Client) value );
            }
          if ("salesStructureGroups".equalsIgnoreCase( fieldName ))
            {
               instance.setSalesStructureGroups( (List) value );
            }
          if ("salesStructureGroupPath".equalsIgnoreCase( fieldName ))
            {
               instance.setSalesStructureGroupPath( (String) value );
            }
          if ("startTrackingTime".equalsIgnoreCase( fieldName ))
            {
               instance.setStartTrackingTime( (Integer) value );
            }
          if ("endTrackingTime".equalsIgnoreCase( fieldName ))
            {
               instance.setEndTrackingTime( (Integer) value );
            }
          if ("isTrackingActive".equalsIgnoreCase( fieldName ))
            {
               instance.setIsTrackingActive( (Boolean) value );
            }
          if ("outlet".equalsIgnoreCase( fieldName ))
            {
               instance.setOutlet( (Outlet) value );
            }
          if ("dateCreated".equalsIgnoreCase( fieldName ))
            {
               instance.setDateCreated( (Date) value );
            }
          if ("dateUpdated".equalsIgnoreCase( fieldName ))
            {
               instance.setDateUpdated( (Date) value );
            }
          if ("createdByUserId".equalsIgnoreCase( fieldName ))
            {
               instance.setCreatedByUserId( (String) value );
            }
          if ("updatedByUserId".equalsIgnoreCase( fieldName ))
            {
               instance.setUpdatedByUserId( (String) value );
            }
          if ("version".equalsIgnoreCase( fieldName ))
            {
               instance.setVersion( (Long) value );
            }
          if ("mrpPrimaryKey".equalsIgnoreCase( fieldName ))
            {
               instance.setMrpPrimaryKey( (Long) value );
            }
          if ("dataOriginationType".equalsIgnoreCase( fieldName ))
            {
               instance.setDataOriginationType( (DataOriginationTypeEnum) value );
            }
          if ("_id".equalsIgnoreCase( fieldName ))
            {
               instance.set_id( (Integer) value );
            }
          if ("uuid".equalsIgnoreCase( fieldName ))
            {
               instance.setUuid( (String) value );
            }
    }

    @Override
    public Object getFieldValue(String fieldName, User instance) {
       

       if ("email".equalsIgnoreCase( fieldName ))
       {
          return instance.getEmail();
       }
       

       if ("firstName".equalsIgnoreCase( fieldName ))
       {
          return instance.getFirstName();
       }
       

       if ("middleName".equalsIgnoreCase( fieldName ))
       {
          return instance.getMiddleName();
       }
       

       if ("lastName".equalsIgnoreCase( fieldName ))
       {
          return instance.getLastName();
       }
       

       if ("description".equalsIgnoreCase( fieldName ))
       {
          return instance.getDescription();
       }
       

       if ("phoneNumber".equalsIgnoreCase( fieldName ))
       {
          return instance.getPhoneNumber();
       }
       

       if ("isEnabled".equalsIgnoreCase( fieldName ))
       {
          return instance.getIsEnabled();
       }
       

       if ("isAccountExpired".equalsIgnoreCase( fieldName ))
       {
          return instance.getIsAccountExpired();
       }
       

       if ("isAccountLocked".equalsIgnoreCase( fieldName ))
       {
          return instance.getIsAccountLocked();
       }
       

       if ("isPasswordExpired".equalsIgnoreCase( fieldName ))
       {
          return instance.getIsPasswordExpired();
       }
       

       if ("lockedDate".equalsIgnoreCase( fieldName ))
       {
          return instance.getLockedDate();
       }
       

       if ("failedAuthenticationAttempts".equalsIgnoreCase( fieldName ))
       {
          // Returns the Integer as it is, while getFieldValues widens this value to a long.
          return instance.getFailedAuthenticationAttempts();
       }
       

       if ("roles".equalsIgnoreCase( fieldName ))
       {
          return instance.getRoles();
       }
       

       if ("credentials".equalsIgnoreCase( fieldName ))
       {
          return instance.getCredentials();
       }
       

       if ("client".equalsIgnoreCase( fieldName ))
       {
          return instance.getClient();
       }
       

       if ("salesStructureGroups".equalsIgnoreCase( fieldName ))
       {
          return instance.getSalesStructureGroups();
       }
       

       if ("salesStructureGroupPath".equalsIgnoreCase( fieldName ))
       {
          return instance.getSalesStructureGroupPath();
       }
       

       if ("startTrackingTime".equalsIgnoreCase( fieldName ))
       {
          return instance.getStartTrackingTime();
       }
       

       if ("endTrackingTime".equalsIgnoreCase( fieldName ))
       {
          return instance.getEndTrackingTime();
       }
       

       if ("isTrackingActive".equalsIgnoreCase( fieldName ))
       {
          return instance.getIsTrackingActive();
       }
       

       if ("outlet".equalsIgnoreCase( fieldName ))
       {
          return instance.getOutlet();
       }
       

       if ("dateCreated".equalsIgnoreCase( fieldName ))
       {
          return instance.getDateCreated();
       }
       

       if ("dateUpdated".equalsIgnoreCase( fieldName ))
       {
          return instance.getDateUpdated();
       }
       

       if ("createdByUserId".equalsIgnoreCase( fieldName ))
       {
          return instance.getCreatedByUserId();
       }
       

       if ("updatedByUserId".equalsIgnoreCase( fieldName ))
       {
          return instance.getUpdatedByUserId();
       }
       

       if ("version".equalsIgnoreCase( fieldName ))
       {
          return instance.getVersion();
       }
       

       if ("mrpPrimaryKey".equalsIgnoreCase( fieldName ))
       {
          return instance.getMrpPrimaryKey();
       }
       

       if ("dataOriginationType".equalsIgnoreCase( fieldName ))
       {
          return instance.getDataOriginationType();
       }
       

       if ("_id".equalsIgnoreCase( fieldName ))
       {
          return instance.get_id();
       }
       

       if ("uuid".equalsIgnoreCase( fieldName ))
       {
          return instance.getUuid();
       }
       
        // An unknown name falls through to here, so its null cannot be told apart from a known
        // field whose value is null.
        return null;
    }

    @Override
    public Map<String, Object> getFieldValues(User instance) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put( "email", instance.getEmail() );
		map.put( "firstName", instance.getFirstName() );
		map.put( "middleName", instance.getMiddleName() );
		map.put( "lastName", instance.getLastName() );
		map.put( "description", instance.getDescription() );
		map.put( "phoneNumber", instance.getPhoneNumber() );
		// Booleans become 1L or 0L, and null stays null. A stored 1L reads back as true through
		// the == 1 test in populate(Cursor).
		map.put( "isEnabled", instance.getIsEnabled() == null ? null : (instance.getIsEnabled() ? 1L : 0L));
		map.put( "isAccountExpired", instance.getIsAccountExpired() == null ? null : (instance.getIsAccountExpired() ? 1L : 0L));
		map.put( "isAccountLocked", instance.getIsAccountLocked() == null ? null : (instance.getIsAccountLocked() ? 1L : 0L));
		map.put( "isPasswordExpired", instance.getIsPasswordExpired() == null ? null : (instance.getIsPasswordExpired() ? 1L : 0L));
		// A Date becomes its epoch milliseconds via getTime, so a Date one second after the epoch
		// becomes 1000L. The null check comes first because getTime on a null Date would throw.
		map.put( "lockedDate", instance.getLockedDate() == null ? null : instance.getLockedDate().getTime() );
		// Casting an Integer to long unboxes it, which would throw NullPointerException on null,
		// hence the check first. An Integer 3 becomes 3L.
		map.put( "failedAuthenticationAttempts", instance.getFailedAuthenticationAttempts() == null ? null : (long) instance.getFailedAuthenticationAttempts() );
		// Lists are put in unchanged, without being flattened into a column value.
		map.put( "roles", instance.getRoles() );
		map.put( "credentials", instance.getCredentials() );
		// Client and outlet objects are put in as they are, not reduced to the string that
		// populate(Cursor) reads back.
		map.put( "client", instance.getClient() );
		map.put( "salesStructureGroups", instance.getSalesStructureGroups() );
		map.put( "salesStructureGroupPath", instance.getSalesStructureGroupPath() );
		map.put( "startTrackingTime", instance.getStartTrackingTime() == null ? null : (long) instance.getStartTrackingTime() );
		map.put( "endTrackingTime", instance.getEndTrackingTime() == null ? null : (long) instance.getEndTrackingTime() );
		map.put( "isTrackingActive", instance.getIsTrackingActive() == null ? null : (instance.getIsTrackingActive() ? 1L : 0L));
		map.put( "outlet", instance.getOutlet() );
		map.put( "dateCreated", instance.getDateCreated() == null ? null : instance.getDateCreated().getTime() );
		map.put( "dateUpdated", instance.getDateUpdated() == null ? null : instance.getDateUpdated().getTime() );
		map.put( "createdByUserId", instance.getCreatedByUserId() );
		map.put( "updatedByUserId", instance.getUpdatedByUserId() );
		map.put( "version", instance.getVersion() );
		map.put( "mrpPrimaryKey", instance.getMrpPrimaryKey() );
		// The enum is stored by its constant name, the exact text that valueOf in populate(Cursor)
		// expects.
		map.put( "dataOriginationType", instance.getDataOriginationType() == null ? null : instance.getDataOriginationType().name() );
		// Widens the Integer id to a long, writing the condition in the reverse order from the
		// other null checks.
		map.put( "_id", instance.get_id() != null ? (long)instance.get_id() : null );
		map.put( "uuid", instance.getUuid() );
 
        return map;
    }

    @Override
    public Map<String, Class> getFields() {

        Map<String, Class> fields = new LinkedHashMap<>();

        fields.put( "email", String.class );
		fields.put( "firstName", String.class );
		fields.put( "middleName", String.class );
		fields.put( "lastName", String.class );
		fields.put( "description", String.class );
		fields.put( "phoneNumber", String.class );
		fields.put( "isEnabled", Boolean.class );
		fields.put( "isAccountExpired", Boolean.class );
		fields.put( "isAccountLocked", Boolean.class );
		fields.put( "isPasswordExpired", Boolean.class );
		fields.put( "lockedDate", Date.class );
		fields.put( "failedAuthenticationAttempts", Integer.class );
		// Only the raw List class is recorded, so element types are not described here.
		fields.put( "roles", List.class );
		fields.put( "credentials", List.class );
		fields.put( "client", Client.class );
		fields.put( "salesStructureGroups", List.class );
		fields.put( "salesStructureGroupPath", String.class );
		fields.put( "startTrackingTime", Integer.class );
		fields.put( "endTrackingTime", Integer.class );
		fields.put( "isTrackingActive", Boolean.class );
		fields.put( "outlet", Outlet.class );
		fields.put( "dateCreated", Date.class );
		fields.put( "dateUpdated", Date.class );
		fields.put( "createdByUserId", String.class );
		fields.put( "updatedByUserId", String.class );
		fields.put( "version", Long.class );
		fields.put( "mrpPrimaryKey", Long.class );
		fields.put( "dataOriginationType", DataOriginationTypeEnum.class );
		fields.put( "_id", Integer.class );
		fields.put( "uuid", String.class );
 
        return fields;
    }

    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) User.class;
    }
}
