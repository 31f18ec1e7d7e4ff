/*
 * Builds a synthetic folder tree, selects one folder by id, and round-trips dialog data through
 * the converter: first to a string, then back to an object, then to a string again. It checks that
 * the first string contains the search string and that the rebuilt selected folder has no loaded
 * children. It also checks that the rebuilt ancestors contain no empty child lists and that both
 * strings are identical. The test cases vary the tree depth, the number of children per level, the
 * selected folder, non-ASCII and quote-heavy names, and the root flag.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.AssetAssignmentDialogData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentDialogDataConverter;

import de.hybris.bootstrap.annotations.UnitTest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

@UnitTest
public class AssetFolderDataStringConverterTest {

	private IAssetAssignmentDialogDataConverter converter = null;

	@Before
	public void setUp() {
		converter = new AssetAssignmentDialogDataConverter();
	}


	@Test
	public void testTopMostChildSelected() {
		// Depth 5 produces five levels below the root, so this five-segment id picks the first
		// leaf at the deepest level.
		performTest( 5, 10, "Child-", "childId-", "childId-000-000-000-000-000", false, "mySearchString" );
	}

	@Test
	public void testSomeMiddleFolderSelected() {
		// Seven segments in a tree eight levels deep select a folder that still has children of
		// its own; every segment is below 4 and so exists.
		performTest( 8, 4, "Child-", "childId-", "childId-003-001-000-002-000-001-003", true, "mySearchString" );
	}

	@Test
	public void testThai() {
		// Segment 005 is the last of the six children at the second level.
		performTest( 5, 6, "Child-ภาษาไทย-", "childId-", "childId-001-005-000-003", false, "mySearchString" );
	}

	@Test
	public void testSpecialCharacters() {
		String namePrefix = "Child-\"quotes'''{}[]'' test''\"''\"-";
		performTest( 5, 6, namePrefix, "childId-", "childId-001-005-000-003", true, "mySearchString" );
	}

	private void performTest( final int depth, final int numberOfChilds, final String namePrefix, final String idPrefix, final String selectedFolderId, final boolean otmmRootFolderFlag, final String searchString ) {
		final AssetFolderData root = new AssetFolderData( "RootFolder", "rootFolderId", null, otmmRootFolderFlag, 0 );
		createChildren( root, depth, namePrefix, idPrefix, numberOfChilds );
		// just to make sure data structure is valid
		assertNoEmptyChildren( root );

		final AssetFolderData selectedFolder = root.getFolderWithId( selectedFolderId );
		Assert.assertNotNull( "Selected Folder with id '" + selectedFolderId + "'.", selectedFolder );

		final String ret1 = converter.convertToString( new AssetAssignmentDialogData( searchString, selectedFolder ) );
		Assert.assertNotNull( "Result of first string conversion", ret1 );
		Assert.assertNotEquals( "Result of first string conversion", "", ret1 );
		Assert.assertTrue( "Result of first string conversion shall contain '" + searchString + "'.", ret1.contains( searchString ) );

		//now try to convert the string to asset data object again and then back to string again
		final AssetAssignmentDialogData newAssetAssignmentDialogData = converter.convertToAssetAssignmentDialogData( ret1 );
		final AssetFolderData newAssetFolderData = newAssetAssignmentDialogData.getSelectedFolder();

		Assert.assertNotNull( "New asset folder data", newAssetFolderData );
		// The converter rebuilds only the path to the selected folder, without loading that
		// folder's own children.
		Assert.assertNull( "newAssetFolderData.getChildren()", newAssetFolderData.getChildren() );
		assertNoEmptyChildren( newAssetFolderData.getTopmostFolder() );

		final String ret2 = converter.convertToString( new AssetAssignmentDialogData( searchString, newAssetFolderData ) );
		Assert.assertNotNull( "Result of second string conversion", ret2 );
		Assert.assertNotEquals( "Result of second string conversion", "", ret2 );

		// Identical strings show that the rebuilt path keeps the same names, ids and indexes as
		// the original tree.
		Assert.assertEquals( "First result and second result", ret1, ret2 );
	}

	private void assertNoEmptyChildren( final AssetFolderData assetFolderData ) {
		if( assetFolderData.getChildren() != null ) {
			Assert.assertFalse( "Folder '" + assetFolderData.getFolderName() + "' has empty children list", assetFolderData.getChildren().isEmpty() );
			for( AssetFolderData child : assetFolderData.getChildren() ) {
				assertNoEmptyChildren( child );
			}
		}
	}

	private void createChildren( final AssetFolderData parent, int depth, final String namePrefix, final String idPrefix, final int numberOfChilds ) {
		// The depth is decremented first, so a depth of n creates exactly n levels below the given
		// parent.
		depth--;

		parent.setChildren( createChildren( namePrefix, idPrefix, numberOfChilds ) );
		if( depth > 0 ) {
			for( AssetFolderData childData : parent.getChildren() ) {
				// Each child's prefixes extend its parent's name and id. An id therefore spells
				// out its index path: "childId-001-005-000-003" is the path [1, 5, 0, 3]. This
				// holds because sibling names differ only in their padded suffix, so sorting keeps
				// them in creation order.
				createChildren( childData, depth, childData.getFolderName() + "-", childData.getFolderAssetId() + "-", numberOfChilds );
			}
		}
	}

	private Collection<AssetFolderData> createChildren( final String namePrefix, final String idPrefix, final int numberOfChilds ) {
		final ArrayList<AssetFolderData> ret = new ArrayList<>();

		// Three-digit zero padding keeps string order equal to numeric order for up to 1000
		// children per level.
		final DecimalFormat df = new DecimalFormat( "000" );
		for( int i=0; i<numberOfChilds; i++ ) {
			final AssetFolderData child = new AssetFolderData( namePrefix + df.format( i ), idPrefix + df.format( i ), null, false, 0 );
			ret.add( child );
		}

		return ret;
	}
}
