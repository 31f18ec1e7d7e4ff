// Run by the platform's script console (README) with the asset server stand-in running: logs in to the
// asset server through the facade with the technical user and prints its root folders.
oTMMFacade.loginWithTechnicalUser()
try {
	def folders = otmmRiaService2.retrieveRootFolders(oTMMFacade.otmmSession)
	folders.each { println "root folder: ${it.displayName} (${it.id}): ${it.containerCount} folders, ${it.assetCount} assets" }
	return folders.size()
} finally {
	oTMMFacade.logout()
}
