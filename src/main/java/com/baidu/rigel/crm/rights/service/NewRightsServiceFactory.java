package com.baidu.rigel.crm.rights.service;

/**
 * Single access point for the ten rights service wrappers. It hands out the plain and the
 * New-prefixed account, position and role wrappers, plus the auth, unit, menu and local position
 * wrappers. Callers obtain wrappers here instead of constructing them.
 */
public interface NewRightsServiceFactory {

	AcctExtServiceWrapper getAcctExtServiceWrapper();
	AuthExtServiceWrapper getAuthExtServiceWrapper();
	PositionExtServiceWrapper getPositionExtServiceWrapper();
	RoleExtServiceWrapper getRoleExtServiceWrapper();
	SysUnitExtServiceWrapper getSysUnitExtServiceWrapper(); 
	MenuServiceWrapper getMenuServiceWrapper(); 
	NewAcctExtServiceWrapper getNewAcctExtServiceWrapper();
	NewPositionExtServiceWrapper getNewPositionExtServiceWrapper();
	NewRoleExtServiceWrapper getNewRoleExtServiceWrapper();
	LocalNewPositionExtServiceWrapper getLocalNewPositionExtServiceWrapper();
}
